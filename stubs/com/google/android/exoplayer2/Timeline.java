// Stand-in for ExoPlayer's Timeline: one period per media item, with its duration (C.TIME_UNSET while
// unknown or live). PlaylistTimeline is the playlist's timeline made of the items' timelines.
package com.google.android.exoplayer2;

public class Timeline {
    public static final Timeline EMPTY = new Timeline(null, C.TIME_UNSET);

    public final Object periodUid;
    public final long durationUs;

    public Timeline(Object periodUid, long durationUs) {
        this.periodUid = periodUid;
        this.durationUs = durationUs;
    }

    public boolean isEmpty() {
        return periodUid == null;
    }

    /** Fills in the period with the given uid; every item's timeline starts its window at 0. */
    public Period getPeriodByUid(Object uid, Period period) {
        // Ignores uid, unlike ExoPlayer's, which finds that period.
        period.positionInWindowUs = 0;
        return period;
    }

    /** Stand-in for Timeline.Period. */
    public static final class Period {
        public long positionInWindowUs;
    }
}
