// Stand-in for ExoPlayer's PlaylistTimeline: the playlist's timeline, one child timeline per media item.
package player;

public final class PlaylistTimeline extends MediaTimeline {
    public final MediaTimeline[] timelines;

    public PlaylistTimeline(MediaTimeline[] timelines) {
        super(timelines.length == 0 ? null : timelines[0].periodUid,
                timelines.length == 0 ? TIME_UNSET : timelines[0].durationUs);
        this.timelines = timelines;
    }

    @Override
    public boolean isEmpty() {
        for (MediaTimeline timeline : timelines) {
            if (!timeline.isEmpty()) {
                return false;
            }
        }
        return true;
    }
}
