/*
 * Records the pieces of a segment being downloaded and the listeners streaming it. A new listener
 * gets duplicates of every piece buffered so far and, unless the download has finished, joins the
 * list for later pieces. Removal by peer id and destroy both abort listeners with a reason. The
 * piece message describes the whole segment by its length and piece count.
 */
package com.alravo.core.segment;

import com.alravo.core.p2p.DataChannelPieceMsg;
import com.alravo.core.p2p.Destroyer;
import com.alravo.core.p2p.StreamListener;
import com.alravo.core.p2p.StreamListenerAdder;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An HTTP download in progress, fanned out in 64000-byte pieces to the peers streaming from it.
 */
public final class SegmentStream implements StreamListenerAdder, Destroyer {
    public final DataChannelPieceMsg pieceMsg;
    public volatile boolean finished;
    public final List<StreamListener> listeners = new CopyOnWriteArrayList<>();
    public final List<ByteBuffer> buffers = new CopyOnWriteArrayList<>();

    public SegmentStream(long sn, int level, String segId, int contentLength) {
        // The piece count rounds up: 130000 bytes gives 2 full pieces plus 2000 bytes, so 3; a
        // length of 0 gives 0.
        int attachments = contentLength / 64000 + (contentLength % 64000 > 0 ? 1 : 0);
        this.pieceMsg = new DataChannelPieceMsg(sn, segId, level, contentLength, attachments, false);
    }

    @Override
    public synchronized void addStreamListener(boolean reverse, StreamListener listener) {
        // Duplicates share their content but keep their own position, so the listener can read
        // them without moving the stored buffers.
        List<ByteBuffer> sent = new ArrayList<>();
        // Copying the pieces and registering the listener happen under one lock on listeners.
        synchronized (listeners) {
            for (ByteBuffer b : buffers) {
                sent.add(b.duplicate());
            }
            // A listener that arrives after finished gets only the initial pieces and is never
            // registered, so it receives no onData.
            if (!finished) {
                listeners.add(listener);
            }
        }
        // Called outside the lock on listeners but still inside this method's own lock.
        listener.onInitialBufferArray(sent);
    }

    @Override
    public void removeStreamListener(String peerId) {
        for (StreamListener l : listeners) {
            if (l.getPeerId().equals(peerId)) {
                l.onAbort("aborted by cancel");
                // CopyOnWriteArrayList iterates over a snapshot, so removing inside the loop is
                // allowed, and every listener with that peer id is aborted.
                listeners.remove(l);
            }
        }
    }

    @Override
    public void destroy() {
        for (StreamListener l : listeners) {
            l.onAbort("aborted by http loader");
        }
        // Only listeners are dropped; the buffered pieces are kept.
        listeners.clear();
    }
}
