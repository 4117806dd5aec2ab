// Stand-in for ExoPlayer's ExoPlayerImplInternal.PlaybackInfoUpdate: a new playback info plus the
// acknowledged operations and the reasons that go with it. The player posts none; DispatchRunnable reads them.
package player;

public final class PlaybackInfoUpdate {
    public PlaybackState playbackInfo;
    public int operationAcks;
    public boolean positionDiscontinuity;
    public int discontinuityReason;
    public boolean hasPlayWhenReadyChangeReason;
    public int playWhenReadyChangeReason;
}
