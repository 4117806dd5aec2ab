// Stand-in for ExoPlayer's MediaSourceHolderSnapshot: one playlist entry, its media source and the
// timeline last known for it.
package player;

import g2.h1_2;

import source.ProgressiveSource;

public final class MediaSourceHolder {
    public final h1_2 mediaItem;
    public final ProgressiveSource source;
    public MediaTimeline timeline;

    public MediaSourceHolder(h1_2 mediaItem, ProgressiveSource source, MediaTimeline timeline) {
        this.mediaItem = mediaItem;
        this.source = source;
        this.timeline = timeline;
    }
}
