// Stand-in for ExoPlayer's MediaSourceHolderSnapshot: one playlist entry and the timeline last known for it.
package player;

public final class MediaSourceHolder {
    public MediaTimeline timeline;
}
