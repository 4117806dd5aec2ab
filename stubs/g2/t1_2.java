// Stand-in for ExoPlayer's PlaybackInfo under its short name: k is the loading period, b the playing
// period and p the buffered position in microseconds.
package g2;

import player.MediaPeriodId;
import player.MediaTimeline;
import player.PlaybackState;

public final class t1_2 extends PlaybackState {
    public final MediaPeriodId k;
    public final MediaPeriodId b;
    public final long p;

    public t1_2(MediaTimeline timeline, MediaPeriodId periodId, int playbackState, boolean playWhenReady,
            long positionUs, long bufferedPositionUs) {
        super(timeline, periodId, playbackState, playWhenReady, positionUs);
        this.k = loadingMediaPeriodId;
        this.b = periodId;
        this.p = bufferedPositionUs;
    }
}
