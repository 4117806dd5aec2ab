/*
 * Wraps an OkHttp response body stream and keeps a copy of every byte read in an okio Buffer. Each
 * time at least 64000 unreported bytes have gathered, read passes one 64000-byte piece to the
 * listener. close reports whatever is still pending, split into pieces with the final one flagged
 * as last. It then hands the whole buffered body and its content type to bodyComplete. pieceIndex
 * and pendingBytes are shared between read and close, and close must run for the tail and the full
 * body to be delivered.
 */
package com.alravo.core.segment;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import com.alravo.core.utils.CommonUtils;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import okio.Buffer;

public final class ProgressInputStream extends InputStream {
    public final InputStream inputStream;
    public final ResponseBody responseBody;
    public final ProgressListener progressListener;
    public final long contentLength;
    public boolean bufferStarted;
    public Buffer buffer;
    public boolean closed;
    /**
     * Number of pieces already reported; pieceIndex * 64000 is the buffer offset where unreported
     * bytes start.
     */
    public int pieceIndex;
    /**
     * Bytes buffered but not yet reported to the listener.
     */
    public long pendingBytes;

    /**
     * Wraps the body stream and passes the bytes read to the listener in pieces of 64000 bytes.
     *
     * @param responseBody     response body to read from
     * @param progressListener Progress listener
     */
    public ProgressInputStream(ResponseBody responseBody, ProgressListener progressListener) {
        super();
        Intrinsics.checkNotNullParameter(responseBody, "responseBody");
        Intrinsics.checkNotNullParameter(progressListener, "progressListener");
        this.responseBody = responseBody;
        this.progressListener = progressListener;
        this.buffer = new Buffer();
        this.contentLength = responseBody.contentLength();
        this.inputStream = responseBody.byteStream();
    }

    @Override
    public int available() throws IOException {
        return inputStream.available();
    }

    @Override
    public void close() {
        // A second close does nothing, so the listener gets its final calls at most once.
        if (closed) {
            return;
        }
        closed = true;
        // The body is closed first; the buffered copy still holds every byte needed below.
        CommonUtils.closeQuietly(responseBody);

        final long PIECE_SIZE = 64000L;

        if (pendingBytes > 0) {
            if (pendingBytes <= PIECE_SIZE) {
                Buffer piece = new Buffer();
                // Copies from the first unreported byte to the end, for example buffer size 100000
                // with pieceIndex 1 copies 36000 bytes from offset 64000.
                buffer.copyTo(piece, pieceIndex * PIECE_SIZE, buffer.size() - pieceIndex * PIECE_SIZE);
                progressListener.update(ByteBuffer.wrap(piece.readByteArray()), true);
            } else {
                // Split the bytes not yet reported into full pieces plus a remainder
                long pos = pieceIndex * PIECE_SIZE;
                long remaining = buffer.size() - pos;
                List<Buffer> bufferList = new ArrayList<>();
                // For example 86000 remaining bytes give one full piece and a 22000-byte
                // remainder, reported as two updates with only the second flagged last.
                long fullPieces = remaining / PIECE_SIZE;
                long left = remaining % PIECE_SIZE;

                if (fullPieces > 0) {
                    for (int i = 0; i < fullPieces; i++) {
                        Buffer buffer = new Buffer();
                        this.buffer.copyTo(buffer, pos, PIECE_SIZE);
                        bufferList.add(buffer);
                        pos += PIECE_SIZE;
                    }
                }
                if (left > 0) {
                    final Buffer buffer = new Buffer();
                    this.buffer.copyTo(buffer, pos, left);
                    bufferList.add(buffer);
                }

                for (int i = 0; i < bufferList.size(); i++) {
                    this.progressListener.update(ByteBuffer.wrap(bufferList.get(i).readByteArray()),
                            i == bufferList.size() - 1);
                }
            }
        }

        // copyTo never consumed the buffer, so this still returns the whole body; a missing
        // content type becomes the text "null".
        progressListener.bodyComplete(buffer.readByteArray(), String.valueOf(responseBody.contentType()));
    }

    @Override
    public void mark(int readlimit) {
        // mark, reset and skip act on the underlying stream only, so skipped bytes are neither
        // buffered nor reported.
        inputStream.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return inputStream.markSupported();
    }

    @Override
    public int read() throws IOException {
        byte[] one = new byte[1];
        // A result of zero or less is treated as end of stream; otherwise the byte is masked to
        // 0..255.
        return read(one, 0, 1) <= 0 ? -1 : one[0] & 255;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        // Reads after close report end of stream.
        if (closed) {
            return -1;
        }
        int read = this.inputStream.read(buffer, offset, length);
        if (buffer == null || read < 0) {
            return read;
        }

        // With a declared length of zero nothing is buffered or reported.
        if (contentLength == 0) {
            return read;
        }
        if (!bufferStarted) {
            bufferStarted = true;
            // The first real read starts from a fresh buffer.
            this.buffer = new Buffer();
        }

        this.buffer.write(buffer, offset, read);

        pendingBytes += read;
        final long PIECE_SIZE = 64000L;
        // At most one piece is reported per read, so large reads leave extra pending bytes for
        // later reads or close; for example eight 8192-byte reads give 65536 pending, one piece of
        // bytes 0 to 63999, and 1536 left.
        if (pendingBytes >= PIECE_SIZE) {
            pendingBytes -= PIECE_SIZE;
            Buffer piece = new Buffer();
            this.buffer.copyTo(piece, pieceIndex * PIECE_SIZE, PIECE_SIZE);
            pieceIndex += 1;
            // The last flag is true only when the buffered size equals the declared length (never
            // when the length is unknown, -1) and no bytes are left for close to report.
            progressListener.update(ByteBuffer.wrap(piece.readByteArray()), this.buffer.size() == contentLength && pendingBytes == 0);
        }

        return read;
    }

    @Override
    public void reset() throws IOException {
        inputStream.reset();
    }

    @Override
    public long skip(long byteCount) throws IOException {
        return inputStream.skip(byteCount);
    }


}
