// Stand-in for ExoPlayer's ProgressiveMediaPeriod: what is known about a progressive stream once its
// seek map arrives (DispatchRunnable tag 6), reported to the listener (the player).
package source;

import extractor.SeekMap;

public final class ProgressiveSource {
    public final Listener listener;
    public SeekMap seekMap;
    public Object metadata;
    public long durationUs = -9223372036854775807L;
    public boolean lengthKnown;
    public boolean live;
    public boolean prepared;
    public int dataType;

    public ProgressiveSource(Listener listener) {
        this.listener = listener;
    }

    public void maybeFinishPrepare() {
        if (seekMap != null) {
            prepared = true;
        }
    }

    public interface Listener {
        void onSourceInfoRefreshed(long durationUs, boolean isSeekable, boolean isLive);
    }
}
