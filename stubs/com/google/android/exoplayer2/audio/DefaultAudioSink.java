// Stand-in for ExoPlayer's DefaultAudioSink: the shared state of its background AudioTrack releases.
package com.google.android.exoplayer2.audio;

import java.util.concurrent.ExecutorService;

public final class DefaultAudioSink {
    public static final Object releaseLock = new Object();
    public static int pendingReleaseCount;
    public static ExecutorService releaseExecutor;

    private DefaultAudioSink() {
    }
}
