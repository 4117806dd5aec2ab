/*
 * Receives a segment streamed for one peer: the pieces already buffered, then each further piece
 * with a finished flag, or an abort reason.
 */
package com.alravo.core.p2p;

import java.nio.ByteBuffer;
import java.util.List;

public interface StreamListener {
    String getPeerId();

    void onInitialBufferArray(List<? extends ByteBuffer> buffers);

    void onData(ByteBuffer data, boolean finished);

    void onAbort(String reason);
}
