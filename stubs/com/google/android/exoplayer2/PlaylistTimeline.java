// Stand-in for ExoPlayer's PlaylistTimeline: the playlist's timeline, one child timeline per media item.
package com.google.android.exoplayer2;

public final class PlaylistTimeline extends Timeline {
    public final Timeline[] timelines;

    public PlaylistTimeline(Timeline[] timelines) {
        // The first child only, while ExoPlayer's spans every child.
        super(timelines.length == 0 ? null : timelines[0].periodUid,
                timelines.length == 0 ? C.TIME_UNSET : timelines[0].durationUs);
        this.timelines = timelines;
    }

    @Override
    public boolean isEmpty() {
        for (Timeline timeline : timelines) {
            if (!timeline.isEmpty()) {
                return false;
            }
        }
        return true;
    }
}
