// Stand-in for ExoPlayer's ExoPlayerImplInternal: its PlaybackInfoUpdate, a new playback info plus the
// acknowledged operations and the reasons that go with it. The player posts none; DispatchRunnable
// reads them.
package com.google.android.exoplayer2;

public final class ExoPlayerImplInternal {
    private ExoPlayerImplInternal() {
    }

    public static final class PlaybackInfoUpdate {
        public PlaybackInfo playbackInfo;
        public int operationAcks;
        public boolean positionDiscontinuity;
        public int discontinuityReason;
        public boolean hasPlayWhenReadyChangeReason;
        public int playWhenReadyChangeReason;
    }
}
