// Stand-in for ExoPlayer's PlaybackInfo (an immutable snapshot of the player's state) under the name
// DispatchRunnable uses. Every instance is a g2.t1_2, the same class under its short name.
package player;

public abstract class PlaybackState {
    public final MediaTimeline timeline;
    public final MediaPeriodId periodId;
    public final MediaPeriodId loadingMediaPeriodId;
    public final int playbackState;
    public final boolean playWhenReady;
    public final long positionUs;
    public final long discontinuityStartPositionUs;

    protected PlaybackState(MediaTimeline timeline, MediaPeriodId periodId, int playbackState,
            boolean playWhenReady, long positionUs) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.loadingMediaPeriodId = periodId;
        this.playbackState = playbackState;
        this.playWhenReady = playWhenReady;
        this.positionUs = positionUs;
        this.discontinuityStartPositionUs = positionUs;
    }
}
