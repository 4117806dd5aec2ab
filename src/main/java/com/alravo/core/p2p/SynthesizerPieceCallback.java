/*
 * Three-argument function bound to one synthesizer and one peer channel; it passes the piece data
 * it receives into that synthesizer. When the synthesizer reports the data was taken but the
 * transfer is too slow, it cancels the timeout task and re-checks progress, and a failure drops
 * the peer's channel.
 */
package com.alravo.core.p2p;

import com.alravo.core.utils.CommonUtils;

import java.nio.ByteBuffer;
import java.util.TimerTask;

public final class SynthesizerPieceCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
    public final DataChannel peer;
    public final Synthesizer synthesizer;

    public SynthesizerPieceCallback(Synthesizer synthesizer, DataChannel dataChannel) {
        super(3);
        this.synthesizer = synthesizer;
        this.peer = dataChannel;
    }

    @Override
    public Object invoke(Object data, Object dataSn, Object pieceMsg) {
        invoke((ByteBuffer) data, ((Number) dataSn).intValue(), (DataChannelPieceMsg) pieceMsg);
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(ByteBuffer data, int dataSn, DataChannelPieceMsg pieceMsg) {
        // With an empty piece buffer array the data cannot be stored, so this peer's channel is
        // removed.
        if (this.synthesizer.pieces.length == 0) {
            logging.SchedulerLog.error("bufArr is empty when receivePieceData sn " + this.synthesizer.sn + " pieceMsg.SN " + pieceMsg.sn);
            this.synthesizer.removeChannel(this.peer, false);
        } else if (pieceMsg.sn != this.synthesizer.sn || pieceMsg.level != this.synthesizer.level) {
            logging.SchedulerLog.error("pieceDataCallback " + pieceMsg.level + '-' + pieceMsg.sn + " not match " + this.synthesizer.level + '-' + this.synthesizer.sn + " dataSn " + dataSn);
        } else if (!this.synthesizer.destroyed) {
            try {
                // The slow-transfer check runs only if the data was accepted, no remainder wait or
                // range retry is in progress, and a deadline is set.
                if (synthesizer.receivePieceData(pieceMsg.reverse, dataSn, data, true) && !synthesizer.waitingRemain && !synthesizer.rangeRetried && synthesizer.waitDeadline > 0 && synthesizer.isTooSlow()) {
                    logging.SchedulerLog.warn("should switch to http");
                    TimerTask timerTask = synthesizer.timeoutTask;
                    if (timerTask != null) {
                        timerTask.cancel();
                    }
                    synthesizer.checkProgress(false, false);
                }
            } catch (Exception e) {
                logging.SchedulerLog.error(CommonUtils.getStackTraceString(e));
                synthesizer.removeChannel(this.peer, false);
            }
        }
    }
}
