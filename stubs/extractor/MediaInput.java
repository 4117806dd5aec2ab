// Stand-in for ExoPlayer's ExtractorInput as androidx.activity.result.g_2 uses it; read is peekFully
// (reads without moving the position). extractor.StreamInput is the same type under another name.
package extractor;

import java.io.IOException;

public interface MediaInput {
    long getPosition();

    long getLength();

    void read(int offset, int length, byte[] target) throws IOException;
}
