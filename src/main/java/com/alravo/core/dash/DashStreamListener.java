/*
 * Relays a segment's bytes to one remote peer over a DataChannel. Buffers that are already
 * available go out in one batch and later chunks go one at a time. Each path ends the upload with
 * completeUpload, and an abort sends a piece-abort message first.
 */
package com.alravo.core.dash;

import com.alravo.core.p2p.DataChannel;
import com.alravo.core.p2p.DataChannelPieceMsg;
import com.alravo.core.p2p.StreamListener;

import kotlin.jvm.internal.Intrinsics;

import java.nio.ByteBuffer;
import java.util.List;

public final class DashStreamListener implements StreamListener {
    public final DataChannelPieceMsg session;
    public final DataChannel channel;

    public DashStreamListener(DataChannel channel, DataChannelPieceMsg session) {
        this.channel = channel;
        this.session = session;
    }

    @Override
    public String getPeerId() {
        return channel.remotePeerId;
    }

    @Override
    public void onInitialBufferArray(List<? extends ByteBuffer> bufArr) {
        Intrinsics.checkNotNullParameter(bufArr, "bufArr");
        if (!bufArr.isEmpty()) {
            channel.sendBuffers(bufArr);
        }
        // When the initial batch holds as many buffers as the session's attachments count, no more
        // data follows, so the upload ends here; an empty list with zero attachments also ends it.
        if (bufArr.size() == session.attachments) {
            channel.completeUpload();
        }
    }

    @Override
    public void onData(ByteBuffer data, boolean finished) {
        Intrinsics.checkNotNullParameter(data, "data");
        channel.sendBuffer(data);
        if (finished) {
            channel.completeUpload();
        }
    }

    @Override
    public void onAbort(String reason) {
        Intrinsics.checkNotNullParameter(reason, "reason");
        channel.sendPieceAbort(reason);
        channel.completeUpload();
    }
}
