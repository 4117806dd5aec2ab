// Stand-in for ExoPlayer's BinarySearchSeeker.TimestampSearchResult: type 0 found, -1 the target is before
// timestamp, -2 it is after, -3 no timestamp; offset is the byte position to go on from.
package seek;

public final class SeekResult {
    public static final SeekResult NONE = new SeekResult(-3, -9223372036854775807L, -1);

    public final int type;
    public final long timestamp;
    public final long offset;

    public SeekResult(int type, long timestamp, long offset) {
        this.type = type;
        this.timestamp = timestamp;
        this.offset = offset;
    }

    public static SeekResult found(long offset) {
        return new SeekResult(0, -9223372036854775807L, offset);
    }
}
