// Stand-in for ExoPlayer's PlaybackInfo: an immutable snapshot of the player's state.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaPeriodId;

/**
 * Here the loading period and the discontinuity start copy periodId and positionUs, while the
 * library's constructor takes each as its own argument.
 */
public final class PlaybackInfo {
    public final Timeline timeline;
    public final MediaPeriodId periodId;
    public final MediaPeriodId loadingMediaPeriodId;
    public final int playbackState;
    public final boolean playWhenReady;
    public final long positionUs;
    public final long discontinuityStartPositionUs;
    public final long bufferedPositionUs;

    public PlaybackInfo(Timeline timeline, MediaPeriodId periodId, int playbackState, boolean playWhenReady,
            long positionUs, long bufferedPositionUs) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.loadingMediaPeriodId = periodId;
        this.playbackState = playbackState;
        this.playWhenReady = playWhenReady;
        this.positionUs = positionUs;
        this.discontinuityStartPositionUs = positionUs;
        this.bufferedPositionUs = bufferedPositionUs;
    }
}
