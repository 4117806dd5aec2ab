// Stand-in for ExoPlayer's TimestampAdjuster (33-bit 90 kHz transport-stream timestamps to microseconds).
// Nothing makes one here; g_2 names it.
package media;

public abstract class TimestampMapper {
    public abstract long adjust(long timestamp);
}
