// Stand-in for ExoPlayer's BinarySearchSeeker.TimestampSeeker: g = searchForTimestamp, k = onSeekFinished.
package extractor;

import java.io.IOException;

import seek.SeekResult;

public interface TimestampSearcher {
    SeekResult g(MediaInput input, long targetTimestamp) throws IOException;

    void k();
}
