/*
 * Receives body data as it arrives, flagging the last piece, then the whole body with its content
 * type.
 */
package com.alravo.core.segment;

import java.nio.ByteBuffer;

public interface ProgressListener {
    void update(ByteBuffer data, boolean last);

    void bodyComplete(byte[] data, String contentType);
}
