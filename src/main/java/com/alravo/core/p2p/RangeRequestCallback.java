/*
 * Receives the result of an HTTP range request made for a synthesizer and feeds it back into that
 * synthesizer. A failure is reported to the synthesizer's listener. A response updates the
 * synthesizer's shared average speed and is then either handed over as the whole segment or split
 * into chunks that fill the empty piece slots after lastPieceIndex. Once the synthesizer is
 * destroyed, neither callback has any effect.
 */
package com.alravo.core.p2p;

import com.alravo.core.segment.SegmentBase;

import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import logging.EngineLog;

public final class RangeRequestCallback implements LoaderCallback {

    public final Synthesizer synthesizer;
    public final SegmentBase segment;
    public final long startTime;
    public final long rangeStart;
    public final int lastPieceIndex;

    public RangeRequestCallback(Synthesizer synthesizer, SegmentBase segment, long startTime, long rangeStart, int lastPieceIndex) {
        this.synthesizer = synthesizer;
        this.segment = segment;
        this.startTime = startTime;
        this.rangeStart = rangeStart;
        this.lastPieceIndex = lastPieceIndex;
    }

    @Override
    public void onFailure(String segId, int code, boolean abort) {
        Intrinsics.checkNotNullParameter(segId, "segId");
        if (this.synthesizer.destroyed) {
            return;
        }
        this.synthesizer.listener.onSynthesizerError(this.synthesizer.pieceMsg, this.segment);
    }

    @Override
    public void onResponse(byte[] httpPayload, String contentType) {
        Intrinsics.checkNotNullParameter(httpPayload, "httpPayload");
        Intrinsics.checkNotNullParameter(contentType, "contentType");
        if (this.synthesizer.destroyed) {
            return;
        }

        // Bytes per millisecond, over at least one millisecond.
        int speed = httpPayload.length / (int) Math.max(1, System.currentTimeMillis() - this.startTime);
        // exponential moving average of the download speed
        this.synthesizer.speedTracker.avgSpeed = (int) (speed * 0.6d + this.synthesizer.speedTracker.avgSpeed * 0.4d);

        // A payload matching the piece message's full data size is taken as the complete segment.
        // It is reported with all bytes counted as HTTP and none as P2P.
        if (httpPayload.length == this.synthesizer.pieceMsg.dataSize) {
            StringBuilder sb = new StringBuilder();
            sb.append("syn range request ");
            sb.append(this.rangeStart);
            sb.append(" resp whole ts");
            EngineLog.info(sb.toString());
            this.segment.setBuffer(httpPayload);
            this.synthesizer.listener.onSynthesizerOutput(this.segment, new SynthesizerInfo(speed, httpPayload.length, 0));
        } else {
            List<ByteBuffer> subPieces = Chunks.splitIntoChunks(httpPayload);
            // Chunks are placed from the slot after lastPieceIndex onward; slots already filled
            // are skipped but still advance the index, and receivePieceData is given index + 1.
            // With lastPieceIndex 3, six slots and four chunks, slots 4 and 5 are filled, and the
            // loop stops at index 6, dropping the last two chunks.
            int index = this.lastPieceIndex + 1;
            Iterator<ByteBuffer> it = subPieces.iterator();
            while (it.hasNext()) {
                ByteBuffer next = it.next();
                if (this.synthesizer.destroyed) {
                    return;
                }
                if (index > (this.synthesizer.pieces.length - 1)) {
                    EngineLog.error("fromIndex > bufArr size");
                    return;
                } else {
                    if (this.synthesizer.pieces[index] == null) {
                        this.synthesizer.receivePieceData(false, index + 1, next, false);
                    }
                    index++;
                }
            }
        }
    }
}
