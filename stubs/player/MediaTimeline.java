// Stand-in for ExoPlayer's Timeline under the name DispatchRunnable uses; the class is g2.f1_2.
package player;

public class MediaTimeline extends g2.f1_2 {
    public static final MediaTimeline EMPTY = new MediaTimeline(null, TIME_UNSET);

    public MediaTimeline(Object periodUid, long durationUs) {
        super(periodUid, durationUs);
    }
}
