// Stand-in for ExoPlayer's DefaultAudioSink: the shared state of its background AudioTrack releases.
package audio;

import java.util.concurrent.ExecutorService;

public final class AudioOutput {
    public static final Object releaseLock = new Object();
    public static int pendingReleaseCount;
    public static ExecutorService releaseExecutor;

    private AudioOutput() {
    }
}
