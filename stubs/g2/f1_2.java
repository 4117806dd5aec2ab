// Stand-in for ExoPlayer's Timeline: one period per media item, with its duration (TIME_UNSET while
// unknown or live). player.MediaTimeline is the same class under another name and
// player.PlaylistTimeline the playlist's timeline made of the items' timelines.
package g2;

public class f1_2 {
    public static final long TIME_UNSET = -9223372036854775807L;

    public final Object periodUid;
    public final long durationUs;

    public f1_2(Object periodUid, long durationUs) {
        this.periodUid = periodUid;
        this.durationUs = durationUs;
    }

    public boolean isEmpty() {
        return periodUid == null;
    }

    /** Fills in the period with the given uid; every item's timeline starts its window at 0. */
    public Period getPeriodByUid(Object uid, Period period) {
        period.positionInWindowUs = 0;
        return period;
    }

    /** Stand-in for Timeline.Period. */
    public static final class Period {
        public long positionInWindowUs;
    }
}
