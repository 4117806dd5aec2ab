// Stand-in for ExoPlayer's TimestampAdjuster: turns 33-bit 90 kHz transport-stream timestamps into
// microseconds, unwrapping them next to the last one seen and adding an offset.
package media;

public final class TimestampMapper {
    private static final long WRAP = 1L << 33;
    private final long offsetUs;
    private long lastTimestamp = -1;

    public TimestampMapper(long offsetUs) {
        this.offsetUs = offsetUs;
    }

    public long adjust(long timestamp) {
        if (lastTimestamp != -1) {
            long closestWrap = (lastTimestamp + WRAP / 2) / WRAP;
            long below = (closestWrap - 1) * WRAP + timestamp;
            long above = closestWrap * WRAP + timestamp;
            timestamp = Math.abs(below - lastTimestamp) < Math.abs(above - lastTimestamp) ? below : above;
        }
        lastTimestamp = timestamp;
        return timestamp * 1_000_000L / 90_000L + offsetUs;
    }
}
