/*
 * Receives the outcome of a synthesizer: an abort or error for a piece message, or a finished
 * segment together with its info.
 */
package com.alravo.core.p2p;

import com.alravo.core.segment.SegmentBase;

public interface SynthesizerListener {
    void onSynthesizerAbort(DataChannelPieceMsg pieceMsg);
    void onSynthesizerError(DataChannelPieceMsg pieceMsg, SegmentBase segment);
    void onSynthesizerOutput(SegmentBase segment, SynthesizerInfo info);
}
