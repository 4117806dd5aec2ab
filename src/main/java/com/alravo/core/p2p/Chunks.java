/*
 * Holds a shared main-looper handler and splits a byte array into ByteBuffers of at most 64000
 * bytes, each ready to be read from its start.
 */
package com.alravo.core.p2p;

import android.os.Handler;
import android.os.Looper;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class Chunks {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final Handler getMainHandler() {
        return mainHandler;
    }

    // Splits the buffer into 64000-byte chunks, the last one holding the remainder
    public static final List<ByteBuffer> splitIntoChunks(byte[] buffer) {
        int length = buffer.length;
        ArrayList<ByteBuffer> chunks = new ArrayList<>();
        int fullChunks = length / 64000;
        int remainder = length % 64000;
        int offset = 0;
        // For example, 150000 bytes give two full chunks plus a 22000-byte chunk. Exactly 64000
        // bytes give one chunk, and an empty array gives an empty list.
        if (fullChunks > 0) {
            int count = 0;
            do {
                count++;
                ByteBuffer chunk = ByteBuffer.allocate(64000);
                chunk.put(buffer, offset, 64000);
                ((Buffer) chunk).flip();
                chunks.add(chunk);
                offset += 64000;
            } while (count < fullChunks);
        }
        if (remainder > 0) {
            ByteBuffer lastChunk = ByteBuffer.allocate(remainder);
            lastChunk.put(buffer, offset, remainder);
            ((Buffer) lastChunk).flip();
            chunks.add(lastChunk);
        }
        // [ByteBuffer, ByteBuffer, ...]
        return chunks;
    }
}
