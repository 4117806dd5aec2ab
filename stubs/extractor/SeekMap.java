// Stand-in for ExoPlayer's SeekMap: a stream's duration and whether it can be sought.
package extractor;

public interface SeekMap {
    long getDurationUs();

    boolean isSeekable();
}
