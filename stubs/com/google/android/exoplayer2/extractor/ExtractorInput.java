// Stand-in for ExoPlayer's ExtractorInput as its users here read it: peekFully reads without moving
// the position, and so does readFully (peekFully that allows the end of input).
package com.google.android.exoplayer2.extractor;

import java.io.IOException;

public interface ExtractorInput {
    long getPosition();

    long getLength();

    void peekFully(byte[] target, int offset, int length) throws IOException;

    default boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException {
        // Unlike ExoPlayer's, this never advances the position or returns false.
        peekFully(target, offset, length);
        return true;
    }
}
