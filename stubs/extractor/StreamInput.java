// Stand-in for ExoPlayer's ExtractorInput under the name IpAddressPrefix uses; readFully is peekFully
// with allowEndOfInput, the same peek as MediaInput.read.
package extractor;

import java.io.IOException;

public interface StreamInput extends MediaInput {
    default boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException {
        read(offset, length, target);
        return true;
    }
}
