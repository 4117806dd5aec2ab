/*
 * Wraps one libdc peer connection and its single data channel: it turns locally generated SDP and
 * ICE candidates into JSON signal messages for a listener, and it feeds remote offers, answers and
 * candidates back into the connection. Connection setup, inbound message delivery and queued sends
 * run on one single-thread executor, so they happen one at a time in submission order. The
 * initiator builds its connection and channel at construction, while the other side waits for
 * handleReceiveOffer. Signals produced before a listener exists wait in pendingSignals, and remote
 * candidates that arrive in an unready signaling state wait in pendingCandidates until an answer
 * is applied. The volatile flags connected, closing and destroyed are shared between the executor
 * and library callback threads, and they gate which events still reach the listener.
 */
package com.alravo.core.p2p

import com.cdnbye.libdc.DcMessageCallback
import com.cdnbye.libdc.IceServer
import com.cdnbye.libdc.IceServerRelayType
import com.cdnbye.libdc.IceServerType
import com.cdnbye.libdc.IceState
import com.cdnbye.libdc.PeerConnection
import com.cdnbye.libdc.SignalingState
import com.cdnbye.libdc.createDataChannel
import com.cdnbye.libdc.rtcConfiguration
import com.cdnbye.libdc.rtcIceServer
import com.google.gson.JsonObject
import com.alravo.core.logger.LogSettings
import com.alravo.core.utils.getStackTraceString
import com.alravo.core.utils.JsonUtils
import logging.EngineLog
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * label names the data channel the initiator creates and tags log lines; initiator decides whether
 * construction starts a connection or whether handleReceiveOffer must do it later.
 */
class PeerChannel(
    val label: String,
    initiator: Boolean,
    private var listener: PeerChannelListener?,
    iceServers: ArrayList<IceServerConfig>
) {
    /**
     * Set on the executor by the init task or by handleReceiveOffer, and cleared by dispose;
     * handleReceiveAnswer and handleReceiveCandidate do nothing while it is null.
     */
    @Volatile
    private var connection: PeerConnection? = null
    /**
     * Either created locally by the initiator or handed over by the library through onDataChannel;
     * sends are dropped while it is null or not open.
     */
    @Volatile
    @JvmField
    var dataChannel: com.cdnbye.libdc.DataChannel? = null
    /**
     * Inbound messages are ignored while this is false, and local and remote candidates are
     * ignored once it is true.
     */
    @Volatile
    @JvmField
    var connected: Boolean = false
    /**
     * One thread, so tasks never overlap and run in the order they were submitted; dispose shuts
     * it down as its own last task.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Set only at the end of the dispose task; executeTask and the ICE and SDP handlers check it
     * to stop further work.
     */
    @Volatile
    private var destroyed: Boolean = false
    /**
     * True from the dispose call until its task finishes; while set, close and failure events,
     * including those triggered by dispose's own close() calls, are not reported.
     */
    @Volatile
    private var closing: Boolean = false
    /**
     * Remote candidates are added immediately only in STABLE, HAVEREMOTEPRANSWER or
     * HAVEREMOTEOFFER; in any other state they are stored.
     */
    @Volatile
    private var signalingState = SignalingState.STABLE
    /**
     * Parked by sendBufferSync when the buffer is over the limit, then cleared and called with
     * true by onBufferedAmountLow once there is room.
     */
    var drainCallback: ((Boolean) -> Unit)? = null
    /**
     * Outgoing signals produced while no listener is set; attachListener replays them, and
     * onDataChannelOpen clears them.
     */
    val pendingSignals = ConcurrentLinkedQueue<JsonObject>()
    /**
     * Remote candidates received in an unready signaling state; handleReceiveAnswer adds them
     * after applying the answer, then empties the list.
     */
    private val pendingCandidates = CopyOnWriteArrayList<ICECandidate>()
    private val TAG: String = label

    /**
     * An entry with a url becomes a URL server; otherwise an entry with a hostname becomes a
     * TURN-over-UDP server, which needs port, username and password non-null or the !! throws
     * during construction. An entry with neither is dropped.
     */
    private val configuration = rtcConfiguration(
        iceServers.mapNotNull { server ->
            when {
                server.url != null -> rtcIceServer(server.url)
                server.hostname != null -> IceServer(
                    null,
                    server.hostname,
                    server.port!!.toUShort(),
                    IceServerType.TURN,
                    server.username!!,
                    server.password!!,
                    IceServerRelayType.TURNUDP
                )
                else -> null
            }
        }
    )

    /**
     * Only the initiator builds its connection up front, as the first executor task.
     */
    init {
        if (initiator) {
            executeTask {
                if (LogSettings.isDebugEnabled()) EngineLog.debug("createPeerConnection for $label")
                connection = createPeerConnection(true, null)
            }
        }
    }

    /**
     * Replays every queued signal to the new listener, which must be a DataChannel for the cast to
     * succeed.
     */
    fun attachListener(_listener: PeerChannelListener) {
        listener = _listener
        pendingSignals.forEach {
            (_listener as DataChannel).onSignal(it)
        }
    }

    /**
     * Drops the listener and sets closing at once on the caller's thread, then closes the channel
     * and connection on the executor after any tasks already queued. Setting destroyed and
     * shutting down the executor come last, after which executeTask ignores new tasks.
     */
    fun dispose() {
        if (LogSettings.isDebugEnabled()) EngineLog.debug("dispose simplechannel $label")
        listener = null
        connected = false
        closing = true
        executeTask {
            dataChannel?.close()
            dataChannel = null
            connection?.close()
            connection = null
            destroyed = true
            closing = false
            if (!executor.isShutdown) executor.shutdown()
        }
    }

    /**
     * A task is silently dropped once the channel is destroyed or the executor is shut down; an
     * exception thrown by execute is logged, not rethrown.
     */
    fun executeTask(task: () -> Unit) {
        if (destroyed || executor.isShutdown) return
        try {
            executor.execute { task() }
        } catch (exception: Exception) {
            EngineLog.error(exception.getStackTraceString())
        }
    }

    /**
     * Inbound messages are passed to the listener through the executor, so they stay ordered with
     * the other tasks.
     */
    private fun setupDataChannel(dc: com.cdnbye.libdc.DataChannel) {
        // The low-buffer event fires once buffered data falls to this 65536-byte threshold, the
        // same limit isBufferFull uses, so a parked drainCallback can be released.
        dc.setBufferedAmountLowThreshold(65536u)

        dc.onMessage(object : DcMessageCallback {
            override fun onText(msg: String) {
                // Messages that arrive before connected is set are discarded.
                if (!connected) return
                executeTask {
                    listener?.didReceiveJSONMessage(JsonUtils.parse(msg))
                }
            }

            override fun onBinary(msg: ByteArray) {
                if (!connected) return
                executeTask {
                    listener?.didReceiveBinaryMessage(ByteBuffer.wrap(msg))
                }
            }
        })

        dc.onBufferedAmountLow { onBufferedAmountLow() }

        dc.onOpen { onDataChannelOpen() }

        dc.onClosed { onDataChannelClosed() }

        dc.onError { EngineLog.error("datachannel $label $it") }
    }

    private fun setupPeerConnection(pc: PeerConnection) {
        pc.onStateChange { handleIceState(it) }

        pc.onLocalCandidate { candidate, mid -> handleIceCandidate(candidate, mid) }

        pc.onSignalingStateChange { updateSignalingState(it) }
    }

    /**
     * Returns null, after closing the half-built connection, when creating the connection,
     * creating the channel or applying the remote offer fails. With initiator false and a null
     * SDP, a bare connection is returned with no remote description and no data-channel handler.
     */
    private fun createPeerConnection(initiator: Boolean, sdpDescription: String?): PeerConnection? {
        val peerConnection = PeerConnection.create(configuration) ?: run {
            EngineLog.error("$TAG peerConnection == null")
            return null
        }

        // Any local description the library generates is sent as an offer on the initiator side
        // and as an answer otherwise.
        peerConnection.onLocalDescription { sendSessionDescription(initiator, it) }

        setupPeerConnection(peerConnection)

        if (initiator) {
            // outgoing
            val dc = try {
                peerConnection.createDataChannel(label)
            } catch (exception: Exception) {
                EngineLog.error(exception.getStackTraceString())
                null
            }
            if (dc == null) {
                EngineLog.error("$TAG datachannel == null")
                peerConnection.close()
                return null
            }
            dataChannel = dc

            setupDataChannel(dc)
        } else if (sdpDescription != null) {
            // incoming
            try {
                peerConnection.setRemoteDescription(sdpDescription)
            } catch (exception: Exception) {
                EngineLog.error(exception.getStackTraceString())
                peerConnection.close()
                return null
            }

            peerConnection.onDataChannel { setDataChannel(it) }
        }

        return peerConnection
    }

    /**
     * Ignored once destroyed. FAILED clears connected and notifies unless closing, DISCONNECTED
     * always notifies, CLOSED is skipped while closing, CONNECTED sets connected, and other states
     * are only logged.
     */
    private fun handleIceState(iceState: IceState) {
        EngineLog.info("onIceStateChange $iceState")
        if (destroyed) return
        when (iceState) {
            IceState.FAILED -> {
                connected = false
                if (!closing) listener?.peerChannelDidFail()
            }
            IceState.CLOSED -> {
                if (LogSettings.isDebugEnabled()) EngineLog.debug("$TAG CLOSED")
                if (closing) return
                connected = false
                listener?.peerChannelDidClose()
            }
            IceState.DISCONNECTED -> {
                connected = false
                listener?.peerChannelDidDisconnect()
            }
            IceState.CONNECTED -> {
                connected = true
            }
            else -> {}
        }
    }

    /**
     * Once connected, local candidates are dropped; otherwise each becomes {type: candidate,
     * candidate: {sdpMLineIndex: 0, sdpMid, candidate}} and is sent or queued the same way as SDP.
     */
    private fun handleIceCandidate(candidateMessage: String, sdpMid: String) {
        if (LogSettings.isDebugEnabled()) EngineLog.debug("onIceCandidate $candidateMessage")
        if (destroyed) return
        if (connected) {
            if (LogSettings.isDebugEnabled()) EngineLog.debug("$TAG already connected")
            return
        }

        val sendMessage = mapOf(
            "candidate" to mapOf(
                "sdpMLineIndex" to 0,
                "sdpMid" to sdpMid,
                "candidate" to candidateMessage
            ),
            "type" to "candidate"
        )
        val json = JsonUtils.mapToJson(sendMessage)
        val l = listener
        if (l == null) {
            pendingSignals.add(json)
        } else {
            l.onSignal(json)
        }
    }

    private fun updateSignalingState(signalingState: SignalingState) {
        this.signalingState = signalingState
    }

    /**
     * The callback is read and cleared before it is invoked, so it runs once; if more than 65536
     * bytes are still buffered, it stays parked for the next event.
     */
    private fun onBufferedAmountLow() {
        if (drainCallback != null && !isBufferFull()) {
            val cb = drainCallback
            drainCallback = null
            cb?.invoke(true)
        }
    }

    /**
     * Builds {type: offer or answer, sdp} and sends it to the listener, or queues it when there is
     * no listener yet.
     */
    private fun sendSessionDescription(offer: Boolean, message: String) {
        val type = if (offer) "offer" else "answer"
        if (destroyed) return
        val sendMessage = mapOf(
            "type" to type,
            "sdp" to message
        )
        val json = JsonUtils.mapToJson(sendMessage)
        val l = listener
        if (l == null) {
            pendingSignals.add(json)
        } else {
            l.onSignal(json)
        }
    }

    /**
     * Marks the channel connected and discards queued signals before telling the listener.
     */
    private fun onDataChannelOpen() {
        connected = true
        pendingSignals.clear()
        listener?.peerChannelDidOpen()
    }

    private fun onDataChannelClosed() {
        EngineLog.info("DataChannel closed $TAG")
        if (closing) return
        connected = false
        listener?.peerChannelDidClose()
    }

    /**
     * A null channel is ignored; any other channel replaces the current one and gets its callbacks
     * wired.
     */
    fun setDataChannel(value: com.cdnbye.libdc.DataChannel?) {
        if (value == null) return
        dataChannel = value
        setupDataChannel(value)
    }

    /**
     * Replaces connection with a new answering connection, or with null if setup fails.
     */
    fun handleReceiveOffer(sdpDescriptionString: String?) {
        if (LogSettings.isDebugEnabled()) EngineLog.debug("handleReceiveOffer for $TAG")
        connection = createPeerConnection(false, sdpDescriptionString)
    }

    /**
     * Does nothing without a connection or SDP, and returns before touching pendingCandidates if
     * the answer is rejected. Otherwise, stored candidates are added only when not connected and
     * the signaling state allows, and the list is cleared either way.
     */
    fun handleReceiveAnswer(sdp : String?) {
        val peerConnection = connection
        if (peerConnection == null || sdp == null) return
        try {
            peerConnection.setRemoteDescription(sdp)
        } catch (exception: Exception) {
            EngineLog.error(exception.getStackTraceString())
            return
        }

        if (!connected && (signalingState == SignalingState.STABLE || signalingState == SignalingState.HAVEREMOTEPRANSWER || signalingState == SignalingState.HAVEREMOTEOFFER)) {
            pendingCandidates.forEach {
                try {
                    peerConnection.addRemoteCandidate(it.candidate, it.mid)
                } catch (exception: Exception) {
                    EngineLog.error(exception.getStackTraceString())
                }
            }
        }
        pendingCandidates.clear()
    }

    /**
     * Ignored without a connection or once connected; in any unready state, the candidate is
     * stored with index 0 for handleReceiveAnswer to add later.
     */
    fun handleReceiveCandidate(message: String, mid: String) {
        val peerConnection = connection
        if (peerConnection == null || connected) return

        if (signalingState == SignalingState.STABLE || signalingState == SignalingState.HAVEREMOTEPRANSWER || signalingState == SignalingState.HAVEREMOTEOFFER) {
            try {
                peerConnection.addRemoteCandidate(message, mid)
            } catch (exception: Exception) {
                EngineLog.error(exception.getStackTraceString())
            }
        } else {
            EngineLog.warn("$TAG addIceCandidate error: signalingState is $signalingState, store it")
            pendingCandidates.add(ICECandidate(message, 0, mid))
        }
    }

    /**
     * Drops the message when there is no open channel; a send exception is reported as a close
     * unless closing.
     */
    fun sendJSONMessage(msg: String) {
        val dc = dataChannel ?: return
        if (!dc.isOpen()) {
            return
        }
        try {
            dc.sendText(msg)
        } catch (exception: Exception) {
            EngineLog.warn(exception.getStackTraceString())
            if (!closing) {
                connected = false
                listener?.peerChannelDidClose()
            }
        }
    }

    /**
     * data.array() sends the whole backing array, ignoring position and limit; a buffer without an
     * accessible array throws inside the try and is handled like a failed send.
     */
    fun writeToBuffer(data: ByteBuffer) {
        val dc = dataChannel ?: return
        if (!dc.isOpen()) return
        try {
            dc.sendBinary(data.array())
        } catch (exception: Exception) {
            EngineLog.warn(exception.getStackTraceString())
            if (!closing) {
                connected = false
                listener?.peerChannelDidClose()
            }
        }
    }

    /**
     * Full means more than 65536 bytes queued: 65536 is not full, 65537 is, and a missing channel
     * counts as 0.
     */
    fun isBufferFull() : Boolean {
        return (dataChannel?.bufferedAmount() ?: 0) > 65536
    }

    /**
     * Serializes on the caller's thread, then sends on the executor after earlier tasks.
     */
    fun sendJsonMessage(msg: Map<String, *>) {
        executeTask(SendJsonMessageTask(this, JsonUtils.toJson(msg)))
    }

    // Writes in order with the other sends; the callback runs once the channel can take more
    fun sendBufferSync(data: ByteBuffer, callback: (Boolean) -> Unit) {
        executeTask {
            WriteTask(this, data).invoke()
            // The callback gets true immediately when there is room; otherwise it replaces any
            // parked drainCallback and waits for onBufferedAmountLow.
            if (isBufferFull()) drainCallback = callback else callback(true)
        }
    }

    /**
     * Same as dispose.
     */
    fun destroy() {
        dispose()
    }
}
