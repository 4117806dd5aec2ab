/*
 * Manages one peer-to-peer data link with a remote peer: it sends and receives JSON control events
 * and binary piece data over a pooled or newly created PeerChannel. Outgoing requests go through
 * sendRequest/sendMessage, which mark the channel as downloading; further requests wait in
 * requestQueue until the current piece finishes or is reported missing. Uploads go header first
 * (sendPieceHeader) and then as buffers queued in sendBuffers and sent one at a time by
 * sendNextBuffer. Incoming JSON is handled by event type in didReceiveJSONMessage, and incoming
 * binary chunks are counted against the last PIECE header. Throughput-based weight, choke state
 * and the open/downloading flags together decide ordering (compareTo) and readiness (isReady).
 */
package com.alravo.core.p2p;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.alravo.core.abs.PlaylistEntry;
import com.alravo.core.logger.LogSettings;
import com.alravo.core.tracking.PeerInfo;
import com.alravo.core.utils.CommonUtils;
import com.alravo.core.utils.GsonUtils;
import com.alravo.core.utils.JsonUtils;

import logging.EngineLog;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.collections.CollectionsKt;

/**
 * Also acts as the PeerChannel's callback target, so connection lifecycle, signals and messages
 * all arrive here and are passed on to listener (connection-level events) or msgListener
 * (piece-transfer events).
 */
public class DataChannel implements PeerChannelListener, Comparable {
    public final String remotePeerId;
    public final boolean initiator;
    public final P2pConfig config;
    public volatile DataChannelListener listener;
    public final boolean isLive;
    /**
     * Set by sendClose(false); peerChannelDidFail reports the failure as remote-caused only while
     * this stays false.
     */
    public boolean closedByLocal;
    public final String channel;
    public String token;
    public volatile boolean uploading;
    /**
     * ICE/SDP signals produced locally before the link opens; collection stops when
     * signalsDisabled is set, and the list is cleared once the channel opens.
     */
    public final List<JsonObject> pendingSignals = new ArrayList<>();
    /**
     * Both sides build the same key because the initiator's id always comes first: with local "A"
     * initiating to remote "B" the key is "A-B", and on B's side (not initiator, remote "A") it is
     * also "A-B".
     */
    public final String connectionKey;
    public volatile boolean open;
    public String platform = "unknown";
    public boolean mobile;
    public boolean mobileWeb;
    public boolean mobileNet; // mobile network
    public boolean superPeer;
    /**
     * Starts at 1 and is raised by the "peers" count in METADATA and replaced by "total_conns" in
     * STATS.
     */
    public int peerCount = 1;
    public volatile boolean signalsDisabled;

    public final PeerChannel peerChannel;
    public final Map<String, PlaylistEntry> playlists = new HashMap<>();

    public volatile DataChannelMsgListener msgListener;

    /**
     * Sentinel with zero attachments, so binary data is dropped until a PIECE header replaces it.
     */
    public volatile DataChannelPieceMsg currentPiece = new DataChannelPieceMsg(-1, "", 0, 0, 0, false);
    public volatile int receivedBytes;
    /**
     * Counts down per received binary chunk; reaching 0 marks the current piece complete.
     */
    public volatile int remainingAttachments;
    public kotlin.jvm.functions.Function3 binaryListener;
    /**
     * segId named by the remote peer's last PIECE_CANCEL; compared against outgoing pieces before
     * the header and before each buffer.
     */
    public volatile String cancelledSegId;
    public final CopyOnWriteArraySet<String> segIds = new CopyOnWriteArraySet<>();

    /**
     * Posted 30 seconds after construction; removed when the link opens or on reset, otherwise it
     * reports a timeout to the listener.
     */
    public final Runnable timeoutTask = () -> onConnectionTimeout(this);

    /**
     * Requests issued while a download is in progress; drained one at a time by sendQueuedRequest.
     */
    public final ConcurrentLinkedQueue<Map<String, Object>> requestQueue = new ConcurrentLinkedQueue<>();
    /**
     * Throughput score in bytes per millisecond, seeded from METADATA round trip and smoothed
     * after each completed piece; 0 means not yet measured.
     */
    public int weight;

    public int sentBytes;
    public long requestStartTime;
    public long pieceStartTime;
    public long lastSendTime;
    public volatile boolean downloading;

    /**
     * Used only to compute the attachment count announced in a PIECE header.
     */
    public final int chunkSize = 64000;
    /**
     * Sentinel describing no upload; replaced by sendPieceHeader and flagged canceled when the
     * remote cancels.
     */
    public volatile UploadInterrupter sendingPiece = new UploadInterrupter(null, -1, 0, false);
    /**
     * True while a sendNextBuffer chain is in flight, so sendBuffer does not start a second
     * parallel chain.
     */
    public volatile boolean sending;
    public Queue<ByteBuffer> sendBuffers = new ConcurrentLinkedQueue<>();
    public String pendingMessage;
    /**
     * Incremented by chokeIfSlow and reported to the sender as "miss" in PIECE_ACK.
     */
    public int missCount;

    public final long createTime = System.currentTimeMillis();
    public volatile boolean choked;

    public long lastStatsTime;
    public long lastRecvTime;
    public int pieceSpeed;


    /**
     * A pooled PeerChannel is reused when the pool yields one; its already gathered signals stay
     * with it and this object becomes its listener. Otherwise a new PeerChannel is built with the
     * shared connection key and the configured ICE servers.
     */
    public DataChannel(String myPeerId, String remotePeerId, boolean initiator,
                       P2pConfig config,
                       DataChannelListener listener,
                       boolean isLive, String channel, String token, boolean isp, PeerChannelPool peerChannelPool) {
        this.remotePeerId = remotePeerId;
        this.initiator = initiator;
        this.config = config;
        this.listener = listener;
        this.isLive = isLive;
        this.channel = channel;
        this.token = token;

        if (initiator) {
            connectionKey = String.format("%s-%s", myPeerId, remotePeerId);
        } else {
            connectionKey = String.format("%s-%s", remotePeerId, myPeerId);
        }

        lastStatsTime = lastRecvTime = System.currentTimeMillis();

        if (LogSettings.isDebugEnabled()) EngineLog.debug("create timer for " + connectionKey);
        // Starts the connection deadline; peerChannelDidOpen or reset must cancel it, or
        // onConnectionTimeout fires.
        Chunks.getMainHandler().postDelayed(timeoutTask, 30 * 1000);

        PeerChannel peerChannel = null;
        if (peerChannelPool != null) {
            peerChannel = peerChannelPool.acquire();
            if (null != peerChannel) {
                EngineLog.info("get peer from pool, signal size " + peerChannel.getPendingSignals().size());
                peerChannel.attachListener(this);
            }
        }
        this.peerChannel = (peerChannel == null) ? new PeerChannel(connectionKey, initiator, this, config.getIceServers()) : peerChannel;
    }

    /**
     * Static so the timeoutTask lambda can pass the instance in; reads listener once into a local
     * because reset may null the volatile field concurrently.
     */
    public static void onConnectionTimeout(DataChannel dc) {
        EngineLog.warn("dc %s connection timeout", dc.connectionKey);
        DataChannelListener listener = dc.listener;
        if (listener != null) {
            listener.onDataChannelTimeout(dc);
        }
    }

    /**
     * Marks the channel busy before sending, so sendRequest queues later requests and isReady
     * returns false until the piece completes, is not found, is aborted or the link disconnects.
     * requestStartTime feeds the weight calculation on completion.
     */
    public final boolean sendMessage(Map<String, ? extends Object> message) {
        synchronized (this) {
            downloading = true;
        }
        requestStartTime = System.currentTimeMillis();
        return sendJSON(message);
    }

    /**
     * seg_id is omitted when null and level only added for non-negative sn. While downloading, the
     * message is queued and true is returned even though nothing was sent yet.
     */
    public final boolean sendRequest(String segId, long sn, int level, boolean urgent, boolean reverse) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("event", "REQUEST");
        message.put("sn", sn);
        if (segId != null) message.put("seg_id", segId);
        if (sn >= 0) message.put("level", level);
        message.put("urgent", urgent);
        message.put("reverse", reverse);
        if (downloading) {
            // a download is in progress, send the request once it finishes
            EngineLog.info(remotePeerId + " add req " + segId + " in queue");
            requestQueue.offer(message);
            return true;
        }
        return sendMessage(message);
    }

    /**
     * Returns false without sending when the peer channel is not connected; PLAYLIST and
     * PEER_SIGNAL messages are left out of debug logging.
     */
    public final boolean sendJSON(Map<String, ? extends Object> message) {
        if (peerChannel.connected) {
            if (LogSettings.isDebugEnabled() && !Objects.equals(message.get("event"), "PLAYLIST")
                    && !Objects.equals(message.get("event"), "PEER_SIGNAL"))
                EngineLog.debug("dc bufferSize " + (null == peerChannel.dataChannel ? 0 : peerChannel.dataChannel.bufferedAmount()) + " sendJSON " + message + " to " + remotePeerId);
            peerChannel.sendJsonMessage(message);
        } else {
            EngineLog.warn("peerChannel " + connectionKey + " not connected");
            return false;
        }
        return true;
    }


    /**
     * Returns the list size, not the number of buffers actually accepted by sendBuffer.
     */
    public final int sendBuffers(List<? extends ByteBuffer> bufArray) {
        int size = bufArray.size();
        int sent = 0;
        while (sent < size) {
            sendBuffer(bufArray.get(sent++));
        }
        return size;
    }

    /**
     * Enqueues the buffer and starts the send chain only if none is running; the running chain
     * will pick the buffer up from the queue otherwise.
     */
    public final boolean sendBuffer(ByteBuffer data) {
        if (peerChannel.connected) {
            sendBuffers.offer(data);
            if (!sending) sendNextBuffer();
        } else {
            EngineLog.warn("peerChannel " + connectionKey + " not connected");
            return false;
        }
        return true;
    }

    /**
     * The header announces the chunk count rounded up: for 150000 bytes with chunkSize 64000,
     * 150000 / 64000 = 2 with remainder 22000, so attachments becomes 3.
     */
    public final void sendPiece(byte[] src, String segId, long sn, int level, boolean reverse) {
        int attachments = src.length / chunkSize;
        if (src.length % chunkSize != 0) attachments++;

        DataChannelPieceMsg pieceMsg = new DataChannelPieceMsg(sn, segId, level, src.length, attachments, reverse);
        // If the header is refused (piece canceled or not connected) no chunks are queued.
        if (sendPieceHeader(
                pieceMsg
        )) {
            List<ByteBuffer> chunks = Chunks.splitIntoChunks(src);

            // Reverse mode sends the last chunk first; the receiver maps arrival order back to
            // chunk numbers using the same reverse flag.
            if (reverse) {
                chunks = CollectionsKt.asReversed(chunks);
            }
            int sent = 0;
            int chunksSize = chunks.size();
            while (sent < chunksSize) {
                ByteBuffer part = chunks.get(sent++);
                sendBuffer(part);
            }
            // Clears the uploading flag once all chunks are queued, before they have actually been
            // transmitted, so a new REQUEST can be accepted.
            completeUpload();

            lastSendTime = System.currentTimeMillis();
        }
    }

    // A signal from the remote peer (relayed by signaling or another peer) for this connection
    public final void receiveSignal(JsonObject data) {
        // Only offer, answer and candidate signals are handled; any other type is ignored. Each is
        // run as a task on the peer channel.
        String type = JsonUtils.getString(data, "type");
        if ("offer".equals(type)) {
            peerChannel.executeTask(new ReceiveOfferTask(peerChannel, JsonUtils.getString(data, "sdp")));
        } else if ("answer".equals(type)) {
            peerChannel.executeTask(new ReceiveAnswerTask(peerChannel, JsonUtils.getString(data, "sdp")));
        } else if ("candidate".equals(type)) {
            JsonObject candidate = JsonUtils.getJsonObject(data, "candidate");
            peerChannel.executeTask(new ReceiveCandidateTask(peerChannel, JsonUtils.getString(candidate, "candidate"), JsonUtils.getString(candidate, "sdpMid")));
        }
    }

    /**
     * Sends one queued buffer and, from the success callback, recurses to send the next, so at
     * most one buffer is in flight per channel. The chain ends when the queue is empty, the link
     * is disconnected, a send fails, or the current piece was canceled.
     */
    public final void sendNextBuffer() {
        final UploadInterrupter piece = sendingPiece;
        final String segId = piece.segId;
        final long sn = piece.sn;
        final int level = piece.level;

        // Check if upload has already been canceled
        boolean skip = piece.canceled;
        // On a matching cancel, the pending chunks are dropped, the upload is marked canceled, and
        // the bytes already sent are reported to msgListener as if acknowledged.
        if (!skip && cancelledSegId != null && Objects.equals(cancelledSegId, segId)) {//Has canceled piece data transfer
            EngineLog.info("cancel send data");
            sendPieceAbort(segId + " transfer canceled");
            sendBuffers.clear();
            sendingPiece.canceled = true; // cancel upload task
            onPieceAck(sentBytes, 0);
            if (msgListener != null) {
                msgListener.onDataChannelPieceAck(this, segId, sn, level, sentBytes, pieceSpeed);
            }
            skip = true;
        }
        if (!skip && peerChannel.connected && !sendBuffers.isEmpty()) {
            sending = true;
            ByteBuffer buffer = sendBuffers.poll();
            // Another caller may have emptied the queue between isEmpty and poll; returning here
            // leaves sending as it was.
            if (buffer == null) return;
            // Counted before the send completes, so sentBytes includes the buffer currently in
            // flight.
            sentBytes += buffer.remaining();

            peerChannel.sendBufferSync(buffer, new kotlin.jvm.functions.Function1<Boolean, kotlin.Unit>() {
                @Override
                public kotlin.Unit invoke(Boolean success) {
                    // A failed send stops the chain; remaining buffers stay queued until
                    // sendBuffer is called again.
                    if (!success) {
                        sending = false;
                        EngineLog.error("datachannel send buffer error!");
                    } else {
                        sendNextBuffer();
                    }
                    return kotlin.Unit.INSTANCE;
                }
            });
            return;
        }
        sending = false;
    }

    /**
     * Cancels the connection timeout and drops both listeners, so no further callbacks reach the
     * owner after destroy or release.
     */
    public final void reset() {
        open = false;
        Chunks.mainHandler.removeCallbacks(timeoutTask);
        listener = null;
        msgListener = null;
    }

    /**
     * Computes pieceSpeed only for the first ack after a send (lastSendTime is then zeroed).
     * Elapsed time is doubled: an ack 250 ms after sending with size 1000000 gives ms = 500 and
     * pieceSpeed = 2000.
     */
    public final void onPieceAck(int size, int miss) {
        if (lastSendTime != 0) {
            int ms = (int) (System.currentTimeMillis() - lastSendTime) * 2;
            if (ms != 0) pieceSpeed = size / ms;
            lastSendTime = 0;
        }
        if (miss > 0)
            EngineLog.warn("peer " + remotePeerId + " miss " + miss);
    }

    /**
     * A call without changeWeight within 1500 ms of the last request is ignored; otherwise
     * missCount grows and the peer is choked exactly when it reaches 5, later calls keep counting
     * without re-logging.
     */
    public final void chokeIfSlow(boolean changeWeight) {
        final long conSpend = System.currentTimeMillis() - requestStartTime;
        if (!changeWeight && conSpend < 1500) {
            EngineLog.info("duration " + conSpend + " no need choke");
            return;
        }

        missCount++;
        if (missCount == 5) {
            EngineLog.warn("Choke peer " + remotePeerId);
            choked = true;
        }

    }

    /**
     * Level is only included when sn is non-negative, matching the other piece messages.
     */
    public final boolean sendMsgLost(long sn, String segId, int level) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("event", "LOST");
        message.put("sn", sn);
        message.put("seg_id", segId);
        if (sn >= 0) message.put("level", level);
        return sendJSON(message);
    }

    /**
     * Reverse announcements use the HAVE_REVERSE event and carry no "complete" flag.
     */
    public final boolean sendMsgHave(final long sn, String segId, int level, boolean reverse, boolean complete) {
        if (LogSettings.isDebugEnabled()) {
            if (sn >= 0) {
                EngineLog.debug("sendMsgHave " + sn + " to " + remotePeerId + " reverse " + reverse + " complete " + complete);
            } else {
                EngineLog.debug("sendMsgHave " + segId + " to " + remotePeerId + " reverse " + reverse + " complete " + complete);
            }
        }
        Map<String, Object> message = new LinkedHashMap<>();
        if (reverse) {
            message.put("event", "HAVE_REVERSE");
        } else {
            message.put("event", "HAVE");
            message.put("complete", complete);
        }
        message.put("sn", sn);
        if (sn >= 0) message.put("level", level);
        message.put("seg_id", segId);
        return sendJSON(message);
    }

    /**
     * Does nothing and returns false when no upload is active and no chunks are pending; otherwise
     * ends the upload before telling the remote peer.
     */
    public final boolean sendPieceAbort(String reason) {
        if (uploading || !sendBuffers.isEmpty()) {// Only send if the upload task is running
            completeUpload();
            Map<String, Object> message = new LinkedHashMap<>();
            message.put("event", "PIECE_ABORT");
            message.put("reason", reason);
            return sendJSON(message);
        }
        return false;
    }

    /**
     * Ends the local upload first so the next REQUEST from this peer is not rejected as
     * overlapping.
     */
    public final boolean sendPieceNotFound(String segId, long sn, int level) {
        completeUpload();
        if (LogSettings.isDebugEnabled()) EngineLog.debug("sendPieceNotFound " + sn + " to " + remotePeerId);
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("event", "PIECE_NOT_FOUND");
        message.put("sn", sn);
        if (sn >= 0) message.put("level", level);
        if (null != segId) message.put("seg_id", segId);
        return sendJSON(message);
    }

    /**
     * Refuses to start a piece the remote already canceled. Otherwise installs a fresh upload
     * marker, drops any chunks left from an earlier piece and zeroes sentBytes before announcing
     * size and attachment count.
     */
    public final boolean sendPieceHeader(DataChannelPieceMsg pieceMsg) {
        if (cancelledSegId != null && Objects.equals(cancelledSegId, pieceMsg.segId)) {
            EngineLog.info("cancel send piece msg");
            sendPieceAbort(cancelledSegId + " piece canceled");
            sendingPiece.canceled = true;
            return false;
        }
        sendingPiece = new UploadInterrupter(pieceMsg.segId, pieceMsg.sn, pieceMsg.level, false);
        sendBuffers.clear();
        sentBytes = 0;
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("event", "PIECE");
        message.put("attachments", pieceMsg.attachments); // the total number of datachannel messages
        message.put("seg_id", pieceMsg.segId);
        message.put("sn", pieceMsg.sn);

        if (pieceMsg.sn >= 0) {
            message.put("level", pieceMsg.level);
        }
        message.put("size", pieceMsg.dataSize);
        message.put("reverse", pieceMsg.reverse);
        return sendJSON(message);
    }

    /**
     * For the initiator, requestStartTime here lets the METADATA reply be timed to seed the
     * initial weight. "mobile" is reported as true for anything that is not a set-top box.
     */
    public final <T> boolean sendMetadata(T field, boolean sequential, int peers, boolean net) {
        if (initiator) {
            requestStartTime = System.currentTimeMillis();
        }
        boolean mobile = !config.isSetTopBox();

        Map<String, Object> message = new LinkedHashMap<>();
        message.put("event", "METADATA");
        message.put("field", field);
        message.put("platform", "ANDROID");
        message.put("channel", channel);
        message.put("version", "3.5.3"); // SDK version number

        message.put("sequential", sequential);
        message.put("peers", peers);
        message.put("mobile", mobile);
        message.put("mobile_net", net);
        return sendJSON(message);
    }

    /**
     * Asks the remote peer to forward signaling data to toPeerId on behalf of fromPeerId; data is
     * omitted when null.
     */
    public final boolean sendPeerSignal(String toPeerId, String fromPeerId, JsonObject data) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("event", "PEER_SIGNAL");
        message.put("action", "signal");
        message.put("to_peer_id", toPeerId);
        message.put("from_peer_id", fromPeerId);
        if (null != data) message.put("data", data);
        return sendJSON(message);
    }

    /**
     * Same relay envelope as sendPeerSignal but with action "reject" and a fatal flag instead of
     * signal data.
     */
    public final boolean sendPeerReject(String toPeerId, String fromPeerId, String reason, boolean fatal) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("event", "PEER_SIGNAL");
        message.put("action", "reject");
        message.put("to_peer_id", toPeerId);
        message.put("from_peer_id", fromPeerId);
        message.put("fatal", fatal);
        if (null != reason) message.put("reason", reason);
        return sendJSON(message);
    }

    /**
     * A non-fatal close is remembered as local, which changes what peerChannelDidFail reports.
     */
    public final boolean sendClose(boolean fatal) {
        if (!fatal) closedByLocal = true;
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("event", "CLOSE");
        message.put("fatal", fatal);
        return sendJSON(message);
    }

    /**
     * A connected channel is destroyed, an unconnected one only disposed; either way reset
     * detaches listeners and the timeout.
     */
    public final void destroy() {
        if (peerChannel.connected) {
            peerChannel.destroy();
        } else {
            peerChannel.dispose();
        }
        reset();
    }

    /**
     * Always disposes the peer channel regardless of connection state.
     */
    public final void release() {
        peerChannel.dispose();
        reset();
    }

    public final void completeUpload() {
        EngineLog.info(remotePeerId + " upload complete");
        uploading = false;
    }
    /**
     * Synchronized with the writes to downloading so readiness reflects a consistent view of the
     * flag.
     */
    public final synchronized boolean isReady() {
        return open && !downloading && !choked;
    }


    /**
     * Counts each binary message as one attachment of the piece announced by the last PIECE
     * header. The chunk number is rebuilt from arrival order: with 3 attachments, forward arrivals
     * give 1, 2, 3 and reverse arrivals give 3, 2, 1.
     */
    @Override
    public void didReceiveBinaryMessage(ByteBuffer data) {
        if (!downloading) {
            EngineLog.error("peer is not downloading, data ignored");
            return;
        }
        if (currentPiece.attachments == 0) {
            EngineLog.error("peer pieceMsg is not init, data ignored");
            return;
        }
        remainingAttachments--;
        boolean finished = remainingAttachments == 0;
        final int dataSn = currentPiece.reverse ? remainingAttachments + 1 : currentPiece.attachments - remainingAttachments;

        // Guards against more chunks arriving than the header announced, which would drive the
        // count to zero or below.
        if (dataSn <= 0) {
            EngineLog.error("peer dataSn " + data + ", data ignored");
            return;
        }
        synchronized (this) {
            receivedBytes += data.remaining();
        }

        if (null != binaryListener) {
            // The chunk is rewrapped around its whole backing array together with its 1-based
            // chunk number and the piece descriptor.
            binaryListener.invoke(ByteBuffer.wrap(data.array()), dataSn, currentPiece);
        }

        // On the last chunk the weight is updated as bytes per millisecond of request time,
        // blended 60/40 with the old value: 1000000 bytes in 500 ms gives 2000, and with a
        // previous weight of 1000 the new weight is 1400. Super peers are pinned at weight 1.
        if (finished) {
            int weight = 1;
            if (requestStartTime > 0) {
                int requestSpent = (int) (System.currentTimeMillis() - requestStartTime);
                if (requestSpent > 0) {
                    if (superPeer) {
                        weight = 1;
                    } else {
                        weight = currentPiece.dataSize / requestSpent;
                        if (this.weight > 0) {
                            weight = (int) (this.weight * 0.6 + weight * 0.4);
                        }
                    }
                    this.weight = weight;
                }
            }
            Map<String, Object> message = new LinkedHashMap<>();
            message.put("event", "PIECE_ACK");
            message.put("sn", currentPiece.sn);
            message.put("seg_id", currentPiece.segId);
            if (currentPiece.sn >= 0) message.put("level", currentPiece.level);
            message.put("size", currentPiece.dataSize);
            if (missCount > 0) {
                message.put("miss", missCount);
            }
            // Acknowledges the whole piece and reports accumulated misses so the sender can see
            // this peer's slow-request count.
            sendJSON(message);

            requestStartTime = 0;
            pieceStartTime = 0;
            receivedBytes = 0;

            // The next queued request is sent immediately and keeps the channel downloading; only
            // with an empty queue does the channel become free.
            if (!sendQueuedRequest()) {
                synchronized (this) {
                    downloading = false;
                }
            }
        }
    }

    /**
     * Sorts unmeasured channels (weight 0) first, then the rest by descending weight: weights 5,
     * 0, 10 sort to 0, 10, 5.
     */
    @Override
    public int compareTo(Object o) {
        DataChannel another = (DataChannel) o;
        int a = this.weight;
        int b = another.weight;
        return a == b ? 0 : b == 0 ? 1 : a == 0 ? -1 : b - a;
    }


    /**
     * Dispatches on the "event" field; messages without it are logged and dropped. Piece events go
     * to msgListener, connection and peer-exchange events to listener.
     */
    @Override
    public void didReceiveJSONMessage(JsonObject json) {
        String event = JsonUtils.getString(json, "event");
        if (null == event) {
            EngineLog.warn("unknown dc event");
            if (LogSettings.isDebugEnabled()) {
                EngineLog.printer.json(json);
            }
            return;
        }
        JsonObject data;
        switch (event) {
            case "HAVE":
            case "HAVE_REVERSE":
                final long sn = JsonUtils.getLong(json, "sn");
                String segId = JsonUtils.getString(json, "seg_id");
                int level = JsonUtils.getInt(json, "level");
                boolean complete = JsonUtils.getBoolean(json, "complete");
                boolean reverse = Objects.equals(event, "HAVE_REVERSE");
                // HAVE without a seg_id is logged and not forwarded.
                if (msgListener != null && null != segId) {
                    msgListener.onDataChannelHave(this, sn, segId, level, reverse, complete);
                } else if (null == segId) {
                    EngineLog.error(event + " segId is null");
                }
                break;

            case "LOST":
                long sn_lost = JsonUtils.getLong(json, "sn");
                String segId_lost = JsonUtils.getString(json, "seg_id");
                int level_lost = JsonUtils.getInt(json, "level");
                if (msgListener != null)
                    msgListener.onDataChannelLost(this, sn_lost, segId_lost, level_lost);
                break;

            case "PIECE_ACK":
                // After a local cancel, a late ack for the abandoned piece is dropped so it is not
                // reported twice.
                if (sendingPiece.canceled) return;

                int size_ack = JsonUtils.getInt(json, "size");
                int miss_ack = JsonUtils.getInt(json, "miss");

                onPieceAck(size_ack, miss_ack);
                final String segId_ack = JsonUtils.getString(json, "seg_id");
                if (null == segId_ack) {
                    EngineLog.error("DC_PIECE_ACK segId == null");
                } else {
                    long sn_ack = JsonUtils.getLong(json, "sn");
                    int level_ack = JsonUtils.getInt(json, "level");
                    if (LogSettings.isDebugEnabled())
                        EngineLog.debug("Receive DC_PIECE_ACK SN " + sn_ack + " segId " + segId_ack + " from " + remotePeerId);
                    if (msgListener == null) break;
                    msgListener.onDataChannelPieceAck(this, segId_ack, sn_ack, level_ack, size_ack, pieceSpeed);
                }
                break;

            case "PIECE_NOT_FOUND":
                if (LogSettings.isDebugEnabled()) EngineLog.debug("Receive DC_PIECE_NOT_FOUND");
                // A missing piece ends the current download the same way a completed one does: the
                // next queued request is sent or the channel becomes free.
                if (!sendQueuedRequest()) {
                    synchronized (this) {
                        downloading = false;
                    }
                }
                String segId_nf = JsonUtils.getString(json, "seg_id");
                long sn_nf = JsonUtils.getLong(json, "sn");
                int level_nf = JsonUtils.getInt(json, "level");
                if (msgListener != null) {
                    msgListener.onDataChannelPieceNotFound(this, segId_nf, sn_nf, level_nf);
                }
                break;

            case "PIECE_CANCEL":
                // Stored even when seg_id is absent, which then clears any earlier cancel.
                cancelledSegId = JsonUtils.getString(json, "seg_id");
                if (LogSettings.isDebugEnabled())
                    EngineLog.debug("DC_PIECE_CANCEL segId " + cancelledSegId + " from " + remotePeerId);

                if (null != msgListener && null != cancelledSegId) {
                    String cancelledSegId_cp = cancelledSegId;
                    msgListener.onDataChannelPieceCancel(this, cancelledSegId_cp, JsonUtils.getLong(json, "sn"), JsonUtils.getInt(json, "level"));
                }
                break;

            case "PIECE_ABORT":
                // Only meaningful during a download; the abort is reported with the identifiers of
                // the piece announced by the last PIECE header.
                if (downloading) {
                    downloading = false;
                    String reason = JsonUtils.getString(json, "reason");
                    if (msgListener != null)
                        msgListener.onDataChannelPieceAbort(this, currentPiece.sn, currentPiece.segId, currentPiece.level, reason);
                }
                break;

            case "CHOKE":
                EngineLog.info("choke peer " + remotePeerId);
                choked = true;
                break;

            case "UNCHOKE":
                EngineLog.info("unchoke peer " + remotePeerId);
                choked = false;
                break;

            case "PEER_SIGNAL":
                String action = JsonUtils.getString(json, "action");
                String toPeerId = JsonUtils.getString(json, "to_peer_id");
                String fromPeerId = JsonUtils.getString(json, "from_peer_id");
                data = json.getAsJsonObject("data");
                String reason = JsonUtils.getString(json, "reason");
                boolean fatal = JsonUtils.getBoolean(json, "fatal");
                // Relay requests missing any of action, to or from are ignored.
                if (toPeerId != null && fromPeerId != null && action != null) {
                    if (listener != null) {
                        listener.onDataChannelPeerSignal(this, action, toPeerId, fromPeerId, data, reason, fatal);
                    }
                }
                break;

            case "PEERS":
                if (LogSettings.isDebugEnabled()) EngineLog.debug("Receive DC_PEERS");
                JsonArray peersArr = JsonUtils.getJsonArray(json, "peers");
                List<PeerInfo> peers = GsonUtils.INSTANCE.fromJsonArray(peersArr, PeerInfo.class);

                if (!peers.isEmpty() && null != listener) {
                    listener.onDataChannelPeers(this, peers);
                }
                break;

            case "GET_PEERS":
                if (LogSettings.isDebugEnabled()) EngineLog.debug("Receive DC_GET_PEERS");
                if (null != listener) {
                    listener.onDataChannelGetPeers(this);
                }
                break;

            case "STATS":
                lastStatsTime = System.currentTimeMillis();
                int peersCount = JsonUtils.getInt(json, "total_conns");
                // Only positive counts that differ from the current value replace peerCount.
                if (peersCount > 0 && peerCount != peersCount) {
                    peerCount = peersCount;
                    EngineLog.info(remotePeerId + " now has " + peerCount + " peers");
                }
                JsonUtils.getInt(json, "level");
                break;


            case "PIECE":
                // Starts the per-piece timer used by getDownloadRate and resets the byte counter
                // before any chunks arrive.
                pieceStartTime = lastRecvTime = System.currentTimeMillis();
                final String segId_piece = JsonUtils.getString(json, "seg_id");
                if (null == segId_piece) {
                    EngineLog.error("DC_PIECE segId == null");
                } else {
                    long sn_piece = JsonUtils.getLong(json, "sn");
                    int level_piece = JsonUtils.getInt(json, "level");
                    int size = JsonUtils.getInt(json, "size");
                    boolean reverse_piece = JsonUtils.getBoolean(json, "reverse");
                    int attachments = JsonUtils.getInt(json, "attachments");
                    currentPiece = new DataChannelPieceMsg(sn_piece, segId_piece, level_piece, size, attachments, reverse_piece);
                    // Binary messages decrement this; the piece completes when it reaches zero.
                    remainingAttachments = currentPiece.attachments;

                    synchronized (this) {
                        receivedBytes = 0;
                    }
                    if (msgListener != null) {
                        msgListener.onDataChannelPiece(this, currentPiece);
                    }
                }
                break;
            case "REQUEST":
                lastRecvTime = System.currentTimeMillis();
                boolean urgent = JsonUtils.getBoolean(json, "urgent");
                String segId_req = JsonUtils.getString(json, "seg_id");
                long sn_req = JsonUtils.getLong(json, "sn");
                int level_req = JsonUtils.getInt(json, "level");
                boolean reverse_req = JsonUtils.getBoolean(json, "reverse");
                // Only one upload at a time: a request arriving mid-upload is answered with
                // PIECE_NOT_FOUND instead of being queued.
                if (uploading) {
                    EngineLog.error(remotePeerId + " is uploading when receive request");
                    sendPieceNotFound(segId_req, sn_req, level_req);
                    break;
                }
                uploading = true;
                if (null == msgListener) break;
                msgListener.onDataChannelRequest(this, segId_req, sn_req, level_req, urgent, reverse_req);
                break;

            case "CLOSE":
                if (LogSettings.isDebugEnabled()) EngineLog.debug("Receive DC_CLOSE");
                // Ignored once the link is no longer connected. The callback runs while holding
                // the listener's lock and rechecks the field, since reset may have cleared it.
                if (peerChannel.connected) {
                    DataChannelListener closeListener = listener;
                    if (null != closeListener) {
                        synchronized (closeListener) {
                            try {
                                if (null != listener) listener.onDataChannelClose(this, JsonUtils.getBoolean(json, "fatal"));
                            } catch (Exception e) {
                                EngineLog.error(CommonUtils.getStackTraceString(e));
                            }
                        }
                    }
                }
                break;
            case "METADATA":
                // For the initiator the round trip since sendMetadata seeds the weight as 100000 /
                // delay: a 200 ms reply gives 500. requestStartTime is then cleared.
                if (initiator) {
                    int delay = (int) (System.currentTimeMillis() - requestStartTime);
                    if (delay > 0) {
                        weight = 100000 / delay;
                        EngineLog.info("handle Metadata from " + remotePeerId + " initial weight " + weight);
                    }
                    requestStartTime = 0;
                }

                String ch = JsonUtils.getString(json, "channel");
                // A peer on a different channel cannot share data, so the connection is destroyed
                // and no further metadata is applied.
                if (!Objects.equals(ch, channel)) {
                    EngineLog.error("peer channel " + ch + " not matched!");
                    destroy();
                    return;
                }
                String platform_cp = JsonUtils.getString(json, "platform");
                if (null != platform_cp) {
                    // Only the three known platform names are accepted; any other value leaves
                    // platform unchanged.
                    switch (platform_cp) {
                        case "ANDROID":
                            platform = "ANDROID";
                            break;
                        case "WEB":
                            platform = "WEB";
                            break;
                        case "IOS":
                            platform = "IOS";
                            break;
                    }
                }
                mobile = JsonUtils.getBoolean(json, "mobile");
                mobileNet = JsonUtils.getBoolean(json, "mobile_net");
                // Derived after platform is settled, so it is true only for mobile peers reporting
                // the WEB platform.
                mobileWeb = mobile && Objects.equals(platform, "WEB");
                if (JsonUtils.getBoolean(json, "super")) {
                    EngineLog.info("got super peer " + remotePeerId);
                    superPeer = true;
                    JsonUtils.getString(json, "token");
                }

                String version = JsonUtils.getString(json, "version");
                int remotePeers = JsonUtils.getInt(json, "peers");
                // The remote's peer count is added to the current count rather than replacing it.
                if (remotePeers > 0) {
                    peerCount += remotePeers;
                    EngineLog.info(remotePeerId + " now has " + peerCount + " peers");
                }

                EngineLog.info(remotePeerId + " platform " + platform + " version " + version);
                try {
                    if (null != listener)
                        listener.onDataChannelMetaData(this, json);
                } catch (Exception e) {
                    EngineLog.error(CommonUtils.getStackTraceString(e));
                }
                break;
            case "PLAYLIST":
                // Playlists are stored only when playlist sharing is enabled; a later entry for
                // the same url replaces the earlier one.
                if (!config.isSharePlaylist()) return;
                String url = JsonUtils.getString(json, "url");
                String m3u8 = JsonUtils.getString(json, "data");
                long seq = JsonUtils.getLong(json, "seq");
                if (url != null && m3u8 != null) {
                    playlists.put(url, new PlaylistEntry(seq, m3u8));
                }
                break;
            default:
                EngineLog.warn("unknown dc event");
                if (LogSettings.isDebugEnabled()) {
                    EngineLog.printer.json(json);
                }
                break;
        }
    }

    /**
     * Signals are cached for later replay unless disabled, and are always forwarded to the
     * listener as well.
     */
    @Override
    public void onSignal(JsonObject signal) {
        if (!signalsDisabled) pendingSignals.add(signal);
        final DataChannelListener listener = this.listener;
        if (null != listener) {
            listener.onDataChannelSignal(this, signal);
        }
    }

    @Override
    public void peerChannelDidClose() {
        if (LogSettings.isDebugEnabled()) EngineLog.debug("peerchannel closed " + connectionKey);
        try {
            if (null != listener) listener.onDataChannelClose(this, false);
        } catch (Exception e) {
            EngineLog.error(CommonUtils.getStackTraceString(e));
        }
    }

    @Override
    public void peerChannelDidDisconnect() {
        if (LogSettings.isDebugEnabled()) EngineLog.debug("peerchannel disconnected " + connectionKey);
        // A disconnect ends any running download so the channel is not left marked busy.
        open = false;
        if (downloading) {
            downloading = false;
        }
        if (null != msgListener) {
            msgListener.onDataChannelDisconnect(this);
        }
    }

    @Override
    public void peerChannelDidFail() {
        if (LogSettings.isDebugEnabled()) EngineLog.debug("peerchannel failed " + connectionKey);
        if (null != listener) {
            try {
                // The second argument is true unless this side sent a non-fatal close first.
                listener.onDataChannelFail(this, !closedByLocal);
            } catch (Exception e) {
                EngineLog.error(CommonUtils.getStackTraceString(e));
            }
        }
    }

    @Override
    public void peerChannelDidOpen() {
        if (LogSettings.isDebugEnabled()) EngineLog.debug("peerchannel opened " + connectionKey);
        // Signals cached before the link opened are no longer needed, and the connection timeout
        // is cancelled.
        pendingSignals.clear();
        Chunks.mainHandler.removeCallbacks(timeoutTask);
        // Guards against reporting the same open to the listener twice.
        if (!open) {
            if (null != listener) {
                listener.onDataChannelOpen(this);
            }
            open = true;
        }
    }

    /**
     * Sends the oldest queued request through sendMessage, which keeps downloading true; returns
     * false when the queue is empty so the caller can clear the flag.
     */
    public final boolean sendQueuedRequest() {
        // run left request
        if (!requestQueue.isEmpty()) {
            Map<String, Object> msg = requestQueue.poll();
            EngineLog.info("get msg from sendReqQueue " + msg);
            sendMessage(msg);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Bytes per millisecond since the current PIECE header: 320000 bytes after 400 ms gives 800.
     * Returns 0 when no piece is in progress or no time has passed.
     */
    public final int getDownloadRate() {
        if (pieceStartTime == 0) return 0;
        final int spent = (int) (System.currentTimeMillis() - pieceStartTime);
        return spent == 0 ? 0 : receivedBytes / spent;
    }

    @Override
    public String toString() {
        return "peerId " + remotePeerId +
                " weight " + weight +
                " platform " + platform;
    }
}
