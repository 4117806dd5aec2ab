// Stand-in for com.cdnbye.libdc, the native WebRTC (libdatachannel) binding: peer connections in
// this JVM pair up through their SDP strings, negotiate on their own (the offer follows
// createDataChannel, the answer follows setRemoteDescription(offer)) and carry text and binary
// frames between their data channels in order. No ICE or network is involved.
package com.cdnbye.libdc

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

enum class IceState { CONNECTED, FAILED, DISCONNECTED, CLOSED }

enum class SignalingState { STABLE, HAVELOCALOFFER, HAVEREMOTEOFFER, HAVEREMOTEPRANSWER }

enum class IceServerType { STUN, TURN }

enum class IceServerRelayType { TURNUDP }

// No ICE runs, so the servers are not read.
class IceServer(
    url: String?, hostname: String?, port: UShort, type: IceServerType,
    username: String?, password: String?, relayType: IceServerRelayType
)

class RtcConfiguration(iceServers: List<IceServer>)

fun rtcConfiguration(iceServers: List<IceServer>) = RtcConfiguration(iceServers)

fun rtcIceServer(url: String) = IceServer(url, null, 0u, IceServerType.STUN, null, null, IceServerRelayType.TURNUDP)

interface DcMessageCallback {
    fun onText(msg: String)
    fun onBinary(msg: ByteArray)
}

/**
 * The label is dropped here; in libdatachannel the answering end's onDataChannel gets a channel
 * carrying it.
 */
fun PeerConnection.createDataChannel(label: String): DataChannel = createLocalChannel()

class PeerConnection private constructor() {
    val id = ids.incrementAndGet()
    private val events: ExecutorService = Executors.newSingleThreadExecutor { r -> Thread(r, "libdc-$id").apply { isDaemon = true } }
    private var localDescription: ((String) -> Unit)? = null
    private var stateChange: ((IceState) -> Unit)? = null
    private var localCandidate: ((String, String) -> Unit)? = null
    private var signalingChange: ((SignalingState) -> Unit)? = null
    private var dataChannelHandler: ((DataChannel) -> Unit)? = null
    @Volatile private var channel: DataChannel? = null
    @Volatile private var remote: PeerConnection? = null
    @Volatile private var closed = false

    fun onLocalDescription(cb: (String) -> Unit) { localDescription = cb }
    fun onStateChange(cb: (IceState) -> Unit) { stateChange = cb }
    fun onLocalCandidate(cb: (String, String) -> Unit) { localCandidate = cb }
    fun onSignalingStateChange(cb: (SignalingState) -> Unit) { signalingChange = cb }
    fun onDataChannel(cb: (DataChannel) -> Unit) { dataChannelHandler = cb }

    internal fun post(task: () -> Unit) {
        if (!events.isShutdown) try { events.execute(task) } catch (_: Exception) {}
    }

    internal fun createLocalChannel(): DataChannel {
        val dc = DataChannel(this)
        channel = dc
        post {
            signalingChange?.invoke(SignalingState.HAVELOCALOFFER)
            localDescription?.invoke("v=0 offer pc=$id")
            localCandidate?.invoke("candidate:$id 1 udp 1 127.0.0.1 9 typ host", "0")
        }
        return dc
    }

    fun setRemoteDescription(sdp: String) {
        // The peer is found by the pc= number in this stub's own description text, among
        // connections not yet closed in this JVM; libdatachannel parses real SDP instead.
        val peer = Regex("pc=(\\d+)").find(sdp)?.groupValues?.get(1)?.toInt()?.let { registry[it] }
            ?: throw IllegalArgumentException("unknown remote description")
        remote = peer
        if (sdp.contains(" offer ")) {
            channel = DataChannel(this)
            post {
                signalingChange?.invoke(SignalingState.HAVEREMOTEOFFER)
                signalingChange?.invoke(SignalingState.STABLE)
                localDescription?.invoke("v=0 answer pc=$id")
                localCandidate?.invoke("candidate:$id 1 udp 1 127.0.0.1 9 typ host", "0")
            }
        } else {
            // the offerer has the answer: both ends connect and their channels open, each before
            // a message from the other end can reach it
            peer.remote = this
            post { signalingChange?.invoke(SignalingState.STABLE) }
            val queued = CountDownLatch(1)
            peer.post {
                queued.await()
                peer.stateChange?.invoke(IceState.CONNECTED)
                peer.channel?.let { peer.dataChannelHandler?.invoke(it); it.open() }
            }
            post {
                queued.await()
                stateChange?.invoke(IceState.CONNECTED)
                channel?.open()
            }
            queued.countDown()
        }
    }

    // The candidate is ignored and only closing is checked; libdatachannel adds it to the ICE
    // agent.
    fun addRemoteCandidate(candidate: String, mid: String) {
        if (closed) throw IllegalStateException("closed")
    }

    internal fun deliver(task: () -> Unit) = remote?.post(task)

    internal fun remoteChannel(): DataChannel? = remote?.channel

    fun close() {
        if (closed) return
        closed = true
        registry.remove(id)
        channel?.close()
        post {
            stateChange?.invoke(IceState.CLOSED)
            events.shutdown()
        }
    }

    companion object {
        private val ids = AtomicInteger()
        private val registry = ConcurrentHashMap<Int, PeerConnection>()

        fun create(config: RtcConfiguration): PeerConnection? {
            val pc = PeerConnection()
            registry[pc.id] = pc
            return pc
        }
    }
}

class DataChannel internal constructor(private val pc: PeerConnection) {
    @Volatile private var open = false
    private var callback: DcMessageCallback? = null
    private var openCb: (() -> Unit)? = null
    private var closedCb: (() -> Unit)? = null

    // frames are handed over at once, so nothing stays buffered and the low-buffer callback never
    // comes; a channel in this JVM has no transport errors to report
    fun setBufferedAmountLowThreshold(value: UInt) {}
    fun onBufferedAmountLow(cb: () -> Unit) {}
    fun onError(cb: (String) -> Unit) {}
    fun onMessage(cb: DcMessageCallback) { callback = cb }
    fun onOpen(cb: () -> Unit) { openCb = cb }
    fun onClosed(cb: () -> Unit) { closedCb = cb }
    fun isOpen(): Boolean = open
    fun bufferedAmount(): Int = 0

    internal fun open() {
        if (open) return
        open = true
        openCb?.invoke()
    }

    fun sendText(msg: String) {
        check(open) { "datachannel closed" }
        pc.deliver { pc.remoteChannel()?.receive { it.onText(msg) } }
    }

    fun sendBinary(msg: ByteArray) {
        check(open) { "datachannel closed" }
        val copy = msg.copyOf()
        pc.deliver { pc.remoteChannel()?.receive { it.onBinary(copy) } }
    }

    private fun receive(block: (DcMessageCallback) -> Unit) {
        if (open) callback?.let(block)
    }

    fun close() {
        if (!open) return
        open = false
        pc.post { closedCb?.invoke() }
        pc.deliver { pc.remoteChannel()?.let { if (it.open) { it.open = false; it.closedCb?.invoke() } } }
    }
}
