// Stand-in for ExoPlayer's ProgressiveMediaPeriod: what is known about a progressive stream once its
// seek map arrives (DispatchRunnable tag 6), reported to the listener (the player). The player loads no
// media, so none is made; the stream's length reaches the player through Listener.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.extractor.SeekMap;

public abstract class ProgressiveMediaPeriod {
    public Listener listener;
    public SeekMap seekMap;
    public Object metadata;
    public long durationUs;
    public boolean lengthKnown;
    public boolean live;
    public boolean prepared;
    public int dataType;

    public abstract void maybeFinishPrepare();

    public interface Listener {
        void onSourceInfoRefreshed(long durationUs, boolean isSeekable, boolean isLive);
    }
}
