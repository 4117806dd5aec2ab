// Stand-in for ExoPlayer's BinarySearchSeeker.TimestampSearchResult (type, timestamp, byte offset), which
// g_2's transport-stream search, built by nothing here, returns.
package seek;

import g2.f1_2;

public final class SeekResult {
    public static final SeekResult NONE = new SeekResult(-3, f1_2.TIME_UNSET, -1);

    public SeekResult(int type, long timestamp, long offset) {
    }

    public static SeekResult found(long offset) {
        return new SeekResult(0, f1_2.TIME_UNSET, offset);
    }
}
