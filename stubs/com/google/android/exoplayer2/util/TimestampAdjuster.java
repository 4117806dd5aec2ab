// Stand-in for ExoPlayer's TimestampAdjuster (33-bit 90 kHz transport-stream timestamps to microseconds).
// Nothing makes one here; g_2 names it.
package com.google.android.exoplayer2.util;

public abstract class TimestampAdjuster {
    public abstract long adjustTsTimestamp(long pts90Khz);
}
