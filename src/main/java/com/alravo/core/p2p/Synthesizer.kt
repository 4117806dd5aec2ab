/*
 * Assembles one segment from fixed 64000-byte pieces that arrive over at most two peer data
 * channels, stored either forward from the first slot or backward from the last, and hands the
 * joined bytes to a SynthesizerListener. onPiece fixes the piece count and total size from the
 * first valid header. After that, receivePieceData stores each piece, advances forwardOffset or
 * reverseOffset, and streams the piece to forward or reverse StreamListeners. The segment is
 * complete once the two offsets meet. A Timer-driven timeout calls checkProgress, which may wait
 * longer, choke the slowest channel, request the missing middle once over HTTP, or report abort or
 * error. Offsets, pieces and listener lists are touched from channel callbacks, the timer and
 * callers, hence the volatile fields, copy-on-write lists and synchronized blocks.
 */
package com.alravo.core.p2p

import com.alravo.core.segment.SegmentBase
import com.alravo.core.segment.ContentFragment
import com.alravo.core.utils.getStackTraceString
import logging.EngineLog
import java.nio.ByteBuffer
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.CopyOnWriteArrayList

/**
 * rangeSupported decides whether checkProgress may fall back to an HTTP Range request. A non-null
 * extra is applied at construction, the same as a later setExtra call.
 */
class Synthesizer(@JvmField val speedTracker: SpeedTracker, val config: P2pConfig, @JvmField val sn: Long, @JvmField val level: Int, segId: String?, private val rangeSupported: Boolean, @Volatile @JvmField var listener: SynthesizerListener, extra: SynthesizerExtra?) : StreamListenerAdder, Destroyer {
    /**
     * Starts with dataSize and attachments 0 as a placeholder. The first valid onPiece header
     * replaces it, and from then on it defines the piece layout. An empty segId means the id is
     * unknown.
     */
    @JvmField
    var pieceMsg = DataChannelPieceMsg(sn, segId ?: "", level, 0, 0, false)
    /**
     * removeChannel pairs this slot with forwardOffset and the secondary slot with reverseOffset.
     */
    private var primaryChannel: DataChannel? = null
    private var secondaryChannel: DataChannel? = null
    var segment: SegmentBase? = null
    @Volatile
    @JvmField var pieces = arrayOf<ByteBuffer?>()
    /**
     * Set when the first channel is attached. Used for the output download rate and for the
     * early-wait window in shouldWaitRemain.
     */
    private var startTime = 0L
    /**
     * Non-zero once a valid piece header has arrived; checkProgress treats zero as a plain load
     * timeout.
     */
    private var firstPieceTime = 0L
    @JvmField var timeoutTask: TimerTask? = null
    @JvmField var waitingRemain = false
    /**
     * Milliseconds, taken from the extra's httpLoadTime when given. Used as the wait window in
     * checkProgress and isTooSlow.
     */
    private var retryDelay = 2000L
    @Volatile
    private var headBytes = 0
    @Volatile
    private var tailBytes = 0
    @Volatile
    @JvmField var destroyed = false
    /**
     * Set when the HTTP Range fallback starts, so it is issued at most once per synthesizer.
     */
    @JvmField var rangeRetried = false
    private val timer = Timer()
    /**
     * Absolute time in ms, set only by scheduleTimeout with a positive timeout.
     */
    @JvmField var waitDeadline = 0L
    @Volatile
    private var canceled = false

    @Volatile
    private var forwardOffset = -1

    /**
     * Index of the last slot filled from the back. 10000 acts as a sentinel until the first header
     * sets it to attachments, one past the final slot.
     */
    @Volatile
    @JvmField var reverseOffset = 10000
    private val forwardListeners: MutableList<StreamListener> = CopyOnWriteArrayList()
    private val reverseListeners: MutableList<StreamListener> = CopyOnWriteArrayList()
    /**
     * Pieces already delivered per direction, replayed as duplicates to listeners that register
     * late.
     */
    private val forwardBuffers: MutableList<ByteBuffer> = CopyOnWriteArrayList()
    private val reverseBuffers: MutableList<ByteBuffer> = CopyOnWriteArrayList()

    init {
        if (extra != null) {
            setExtra(extra)
        }
    }

    fun setExtra(ext: SynthesizerExtra) {
        segment = ext.segment
        retryDelay = ext.httpLoadTime
    }

    /**
     * Maps the empty placeholder id to null.
     */
    fun getSegId(): String? {
        return if (pieceMsg.segId == "") null else pieceMsg.segId
    }

    /**
     * Joins both peer ids as "a:b" only when two distinct channels are attached. Otherwise it
     * returns the one present, or an empty string.
     */
    fun getPeerId(): String {
        if (hasBothChannels() && primaryChannel != secondaryChannel) {
            return "${primaryChannel?.remotePeerId}:${secondaryChannel?.remotePeerId}"
        }
        primaryChannel?.apply {
            return remotePeerId.toString()
        }
        secondaryChannel?.apply {
            return remotePeerId.toString()
        }
        return ""
    }

    fun hasPrimary(): Boolean {
        return primaryChannel != null
    }

    fun hasSecondary(): Boolean {
        return secondaryChannel != null
    }

    fun hasBothChannels(): Boolean {
        return hasPrimary() && hasSecondary()
    }

    fun noChannels(): Boolean {
        return primaryChannel == null && secondaryChannel == null
    }

    fun hasReceivedData(): Boolean {
        // True after a valid header or once the HTTP range fallback has been started.
        return firstPieceTime > 0L || rangeRetried
    }

    fun hasPeerId(peerId: String): Boolean {
        return primaryChannel?.remotePeerId == peerId || secondaryChannel?.remotePeerId == peerId
    }

    /**
     * True when at least one piece has come in from either end. Before the first header,
     * attachments is 0 and reverseOffset is 10000, so it is false.
     */
    fun isAbortable(): Boolean {
        return hasForwardOffset() || reverseOffset < pieceMsg.attachments
    }
    fun hasForwardOffset(): Boolean {
        return forwardOffset >= 0
    }

    /**
     * Ceiling division by the piece size, for example 130000 bytes gives 2 plus 1 for the
     * 2000-byte tail, 3 pieces.
     */
    private fun pieceCountFor(dataSize: Int): Int {
        return dataSize / 64000 + if (dataSize % 64000 > 0) 1 else 0
    }

    /**
     * Rejects a header whose attachments do not match its size, or whose segId differs from the
     * known id or the segment's id, by dropping that channel. A later header whose size differs
     * from the first is reported to the listener as an error. Only the first valid header sets
     * pieceMsg, the piece array and reverseOffset.
     */
    fun onPiece(peer: DataChannel, msg: DataChannelPieceMsg) {
        if (destroyed) {
            return
        }
        if (msg.dataSize <= 0 || msg.attachments <= 0 || msg.attachments != pieceCountFor(msg.dataSize) || (pieceMsg.segId != "" && pieceMsg.segId != msg.segId) || (segment != null && segment!!.getSegId() != msg.segId)) {
            EngineLog.error("onPiece segId " + msg.segId + " not match " + pieceMsg.segId + " dataSize " + msg.dataSize + " attachments " + msg.attachments)
            removeChannel(peer)
            return
        }
        if (pieceMsg.dataSize > 0 && msg.dataSize != pieceMsg.dataSize) {
            EngineLog.error("onPiece " + msg.level + "-" + msg.sn + " size not match")
            listener.onSynthesizerError(pieceMsg, segment)
        }
        if (pieces.isEmpty()) {
            pieceMsg = msg
            reverseOffset = msg.attachments
            pieces = arrayOfNulls(msg.attachments)
            firstPieceTime = System.currentTimeMillis()
        }
    }

    @Synchronized
    override fun destroy() {
        EngineLog.debug("destroy syn " + level + "-" + sn)
        // Must run before the channels are nulled, because it iterates over them to send cancel
        // messages.
        cancelDownloads()
        destroyed = true
        timeoutTask?.cancel()
        timer.cancel()
        primaryChannel?.apply {
            binaryListener = null
        }
        primaryChannel = null
        forwardOffset = -1
        secondaryChannel?.apply {
            binaryListener = null
        }
        secondaryChannel = null
        // Restores both offsets to their sentinels, so getReceivedPieces and isAbortable no longer
        // reflect old data.
        reverseOffset = 10000
        abortAllListeners()
        forwardBuffers.clear()
        reverseBuffers.clear()
    }

    fun isActiveChannel(target: DataChannel): Boolean {
        // Compares by identity, not equals.
        return target === primaryChannel || target === secondaryChannel
    }

    /**
     * Sends a PIECE_CANCEL JSON message to each attached channel that is still downloading with
     * more than 2 attachments left. This happens only when the segId is known. level is included
     * only for a non-negative sn. pieceStartTime is reset to 0 on those channels.
     */
    private fun cancelDownloads() {
        if (canceled) {
            return
        }
        canceled = true
        listOfNotNull(primaryChannel, secondaryChannel).forEach {
            val sn = pieceMsg.sn
            val level = pieceMsg.level
            if (pieceMsg.segId != "" && it.downloading && it.remainingAttachments > 2) {
                EngineLog.debug("cancel download " + sn + " remain packets " + it.remainingAttachments)
                it.pieceStartTime = 0L
                val data = mutableMapOf<String, Any>()
                data["event"] = "PIECE_CANCEL"
                data["seg_id"] = pieceMsg.segId
                data["sn"] = sn
                if (sn >= 0L) {
                    data["level"] = level
                }
                it.sendJSON(data)
            }
        }
    }

    /**
     * Counts filled slots as attachments minus the unfilled gap. With 10 attachments,
     * forwardOffset 3 and reverseOffset 7, the gap is 3, giving 7 received.
     */
    fun getReceivedPieces(): Int {
        return pieceMsg.attachments - (reverseOffset - forwardOffset - 1)
    }

    /**
     * Sums the download rates of the attached channels; 0 when none are attached.
     */
    private fun getSpeed(): Int {
        var totalSpeed = 0
        listOfNotNull(primaryChannel, secondaryChannel).forEach {
            totalSpeed += it.getDownloadRate()
        }
        return totalSpeed
    }

    /**
     * True only when halfAvgSpeed is positive, the combined channel speed is below it, and at
     * halfAvgSpeed the retryDelay window cannot cover the remaining bytes. A final projection over
     * the time left to waitDeadline must also fall under one piece. Example: halfAvg 100, speed
     * 50, retryDelay 2000, 300000 bytes left, 1000 ms to the deadline gives
     * (3000*100-300000)/50*50 = 0, which is below 64000, so true.
     */
    fun isTooSlow(): Boolean {
        val remainingBytes = pieceMsg.dataSize - getReceivedPieces() * 64000
        val deadline = waitDeadline
        val speed = getSpeed()
        val remainingTime = retryDelay
        val halfAvgSpeed = speedTracker.halfAvgSpeed
        return halfAvgSpeed > 0 && speed < halfAvgSpeed && remainingTime * halfAvgSpeed < remainingBytes && ((remainingTime + deadline - System.currentTimeMillis()) * halfAvgSpeed - remainingBytes) / (halfAvgSpeed - speed) * speed < 64000
    }

    /**
     * Returns false with no time left or no channels. It always waits during the first 500 ms
     * after attach, and during the first second if data has started and more than 3000 ms remain.
     */
    fun shouldWaitRemain(remainTimeout: Long): Boolean {
        if (remainTimeout <= 0L || noChannels()) {
            return false
        }
        val loadDelay = System.currentTimeMillis() - startTime
        if (loadDelay < 500 || (loadDelay < 1000 && firstPieceTime > 0 && remainTimeout > 3000)) {
            return true
        }
        var wait = false
        if (firstPieceTime != 0L && remainTimeout > 0) {
            val speed = getSpeed()
            var receivedBytes = 0
            listOfNotNull(primaryChannel, secondaryChannel).forEach {
                receivedBytes += it.receivedBytes
            }
            // Integer bytes per ms still needed. For example, 400000 bytes left over 2000 ms needs
            // 200, so a combined speed of 250 means wait. Fewer bytes left than ms gives 0, which
            // never waits.
            val remainRequiredSpeed = (pieceMsg.dataSize - receivedBytes) / remainTimeout
            EngineLog.debug("syn remainLoadTime $remainTimeout speed $speed required $remainRequiredSpeed")
            wait = remainRequiredSpeed > 0 && speed >= remainRequiredSpeed
        }
        return wait
    }

    private fun logParallelLoading() {
        val sn = pieceMsg.sn
        val segId = pieceMsg.segId
        val level = pieceMsg.level
        if (segId != "") {
            EngineLog.debug("syn parallel loading $segId")
        } else {
            EngineLog.debug("syn parallel loading $level-$sn")
        }
    }

    /**
     * Ignores a channel already held as secondary, so one channel never fills both slots. Installs
     * a SynthesizerPieceCallback as the channel's binary listener.
     */
    fun setPrimaryChannel(target: DataChannel) {
        if (target === secondaryChannel) {
            return
        }
        primaryChannel = target
        if (hasSecondary()) {
            logParallelLoading()
        }
        if (startTime == 0L) {
            startTime = System.currentTimeMillis()
        }
        target.binaryListener = SynthesizerPieceCallback(this, target)
    }

    /**
     * Mirror of setPrimaryChannel for the other slot.
     */
    fun setSecondaryChannel(target: DataChannel) {
        if (target === primaryChannel) {
            return
        }
        secondaryChannel = target
        if (hasPrimary()) {
            logParallelLoading()
        }
        if (startTime == 0L) {
            startTime = System.currentTimeMillis()
        }
        target.binaryListener = SynthesizerPieceCallback(this, target)
    }

    /**
     * Any channel that is not the secondary clears the primary slot. With exception set, the
     * matching offset returns to its sentinel, or to attachments once that is known. When both
     * slots end up empty, checkProgress runs right away.
     */
    fun removeChannel(target: DataChannel, exception: Boolean = false) {
        target.binaryListener = null
        if (target === secondaryChannel) {
            secondaryChannel = null
            if (exception) {
                reverseOffset = if (pieceMsg.attachments <= 0) 10000 else pieceMsg.attachments
            }
        } else {
            primaryChannel = null
            if (exception) {
                forwardOffset = -1
            }
        }
        if (noChannels()) {
            checkProgress()
        }
    }

    /**
     * Without a known header, it reports a load timeout error. With loaded set and
     * shouldWaitRemain true, it reschedules retryDelay+200 ms and returns. Otherwise it may choke
     * the slowest channel, then either requests the remaining bytes over HTTP once or aborts all
     * listeners and reports abort or error.
     */
    fun checkProgress(loaded: Boolean = false, checkRate: Boolean = true) {
        if (destroyed) {
            return
        }
        val sn = pieceMsg.sn
        val level = pieceMsg.level
        val dataSize = pieceMsg.dataSize
        val attachments = pieceMsg.attachments
        if (dataSize != 0 && firstPieceTime != 0L) {
            if (loaded && firstPieceTime > 0) {
                EngineLog.warn("syn " + getReceivedPieces() + " of " + attachments + " packets loaded")
                if (shouldWaitRemain(retryDelay)) {
                    waitingRemain = true
                    EngineLog.debug("syn wait for remain " + (retryDelay + 200).toString())
                    schedule(retryDelay + 200, false)
                    return
                }
            }
            if (checkRate) {
                // Picks the channel with the lowest download rate and asks it to choke if slow.
                listOfNotNull(primaryChannel, secondaryChannel).minByOrNull { it.getDownloadRate() }?.let {
                    EngineLog.warn("timeout while downloading from %s, %d of %d packets loaded pieceMsg %d", it.remotePeerId, it.currentPiece.attachments - it.remainingAttachments, it.currentPiece.attachments, it.currentPiece.sn)
                    it.chokeIfSlow(false)
                }
            }
            if (rangeSupported && segment?.getUrlString() != null) {
                if (!rangeRetried) {
                    // fetch the missing part over HTTP with a Range request
                    val startTime = System.currentTimeMillis()
                    var startArg = 0
                    var endArg = 0
                    val sn = pieceMsg.sn
                    val level = pieceMsg.level
                    val dataSize = pieceMsg.dataSize
                    val headMap = segment?.getHeaders()
                    // Parses an existing "bytes=a-b" header after dropping its 6-character prefix.
                    // An empty start becomes 0, and a missing end becomes 0, which means
                    // open-ended.
                    headMap?.apply {
                        if (containsKey("Range")) {
                            val range = get("Range")!!.substring(6)
                            val split = range.split("-".toRegex()).toTypedArray()
                            startArg = if (split[0] == "") 0 else split[0].toInt()
                            endArg = if (split.size == 2 && split[1] != "") split[1].toInt() else 0
                        }
                    }
                    val start = forwardOffset
                    val end = reverseOffset
                    // Starts just past the last forward piece. For example, startArg 0 with
                    // forwardOffset 2 gives "bytes=192000-".
                    var range = "bytes=" + (if (start >= 0) startArg + (start + 1) * 64000 else startArg) + "-"
                    val finalEndArg = if (endArg > 0) endArg else dataSize - 1
                    var numPieces = dataSize / 64000
                    val remainder = dataSize % 64000
                    if (remainder > 0) {
                        numPieces++
                    }
                    // The end is only bounded when reverseOffset is a real slot index; the 10000
                    // sentinel leaves the range open unless the original header had an end.
                    if (end in 0 until numPieces) {
                        // Ends on the last byte before the first back-filled piece. Example:
                        // dataSize 200000 gives 4 pieces with a 8000-byte remainder, and
                        // reverseOffset 3 gives 199999-0-8000 = 191999.
                        range = range + (finalEndArg - (numPieces - end - 1) * 64000 - remainder)
                    } else if (endArg != 0) {
                        range = range + finalEndArg.toString()
                    }
                    (headMap as MutableMap<String, String>)["Range"] = range
                    EngineLog.debug("continue download $level-$sn from ${segment?.getUrlString()} range: $range")
                    // Set before the request is started, so a later timeout or channel loss takes
                    // the else path instead of requesting again.
                    rangeRetried = true

                    val loadSegment = SegmentBase(sn, pieceMsg.segId, level, segment?.getUrlString()!!)
                    ContentFragment.loadSegment(loadSegment, headMap, RangeRequestCallback(this, segment!!, startTime, start.toLong(), start), config.getOkHttpClient(), false)
                    // Peers are told to stop once HTTP is covering the remaining bytes.
                    cancelDownloads()
                }
            } else {
                EngineLog.warn("syn rangeSupported $rangeSupported url ${segment?.getUrlString()}")
                abortAllListeners()
                // Abort when some pieces were already streamed to listeners, error when nothing
                // usable arrived.
                if (isAbortable()) {
                    listener.onSynthesizerAbort(pieceMsg)
                } else {
                    listener.onSynthesizerError(pieceMsg, segment)
                }
                cancelDownloads()
            }
        } else {
            EngineLog.warn("syn load timeout $level-$sn url ${segment?.getUrlString()}")
            listener.onSynthesizerError(pieceMsg, segment)
        }
    }

    /**
     * Runs the same fallback path without the remain-wait and without choking any channel.
     */
    fun terminate(segment: SegmentBase) {
        EngineLog.warn("syn terminate")
        this.segment = segment
        checkProgress(false, false)
    }

    /**
     * Splits the segment's buffer from startPos into 64000-byte pieces, filling only slots that
     * are still null. The last piece takes the tail size. For example, 150000 bytes gives slots 0
     * to 2, with the last one 22000 bytes.
     */
    private fun segConvertToBufArr(segment: SegmentBase, startPos: Int) {
        if (startPos >= segment.getBuffer()!!.size) {
            return
        }
        val curPieceIdx = if (startPos == 0) 0 else startPos / 64000
        val endPieceIdx = (segment.getBuffer()!!.size - 1) / 64000
        val tailSize = segment.getBuffer()!!.size - endPieceIdx * 64000
        var endPos = startPos
        for (i in curPieceIdx..endPieceIdx) {
            if (pieces[i] != null) {
                // Skipped slots still advance the read position, so later pieces line up with
                // their slot.
                endPos += 64000
                continue
            }
            val pieceSize = if (i < endPieceIdx || tailSize <= 0) 64000 else tailSize
            var piece: ByteBuffer? = if (pieceSize < 64000) {
                ByteBuffer.allocate(pieceSize)
            } else {
                ByteBuffer.allocate(64000)
            }
            piece?.run {
                for (ii in endPos until endPos + pieceSize) {
                    put(segment.getBuffer()!![ii])
                }
                endPos += pieceSize
                Array<ByteBuffer?>(1) {
                    pieces[i] = piece
                    pieces[i]
                }
            }
        }
    }

    /**
     * Ignores non-positive delays. Keeps the task so receivePieceData can cancel it.
     * Timer.schedule throws once the timer has been cancelled, so on failure the check runs
     * immediately instead.
     */
    private fun schedule(delay: Long, afterHttp: Boolean) {
        if (delay <= 0L) {
            return
        }
        val task = TimeoutTask(this, afterHttp)
        timeoutTask = task
        try {
            timer.schedule(task, delay)
        } catch (e: Exception) {
            EngineLog.error(e.getStackTraceString())
            checkProgress(afterHttp, true)
        }
    }

    /**
     * A positive timeout sets waitDeadline and schedules with afterHttp true. Otherwise a 15 ms
     * check is scheduled with afterHttp false and the deadline is left unchanged.
     */
    fun scheduleTimeout(remainTimeout: Long) {
        var remain = remainTimeout
        val scheduled = remainTimeout > 0
        if (!scheduled) {
            remain = 15
        } else {
            waitDeadline = System.currentTimeMillis() + remain
        }
        schedule(remain, scheduled)
    }

    /**
     * dataSn is 1-based. Returns true while the segment is still incomplete, and false when the
     * piece is rejected or the segment has been finished, whether as output or as error.
     */
    fun receivePieceData(reverse: Boolean, dataSn: Int, data: ByteBuffer, abortable: Boolean): Boolean {
        val bufArrIdx = dataSn - 1
        if (bufArrIdx < 0 || bufArrIdx >= pieces.size) {
            EngineLog.error("receivePieceData dataSn $dataSn bufArr.size ${pieces.size}")
            return false
        }
        if (pieces[bufArrIdx] != null) {
            EngineLog.warn("syn bufArr already has $bufArrIdx")
            return false
        }
        // Updating the offset, storing the slot and dispatching happen under one lock, so pieces
        // from the two channels cannot interleave mid-update. A repeat of the current offset is
        // rejected as a duplicate.
        synchronized(this) {
            if (reverse) {
                if (reverseOffset == bufArrIdx) {
                    EngineLog.warn("syn reverseOffset is $bufArrIdx already")
                    return false
                }
                reverseOffset = bufArrIdx
            } else {
                if (forwardOffset == bufArrIdx) {
                    EngineLog.warn("syn forwardOffset is $bufArrIdx already")
                    return false
                }
                forwardOffset = bufArrIdx
            }
            pieces[bufArrIdx] = data
            dispatchToListeners(reverse, data, dataSn)
        }
        if (abortable) {
            tailBytes += data.remaining()
        } else {
            headBytes += data.remaining()
        }
        // Complete when the front and back fill meet. For example, with 5 pieces, forwardOffset 2
        // and reverseOffset 3 the gap is empty.
        if (forwardOffset != reverseOffset - 1) {
            return true
        }
        listOfNotNull(primaryChannel, secondaryChannel).forEach {
            it.missCount = 0
        }
        timeoutTask?.cancel()
        // Listeners of each direction have not seen the pieces filled from the other end, so those
        // are pushed to them in their own order before the lists are cleared.
        if (forwardListeners.isNotEmpty()) {
            for (i in forwardOffset + 1 until pieces.size) {
                dispatchToListeners(false, pieces[i]!!, i + 1)
            }
            forwardListeners.clear()
        }
        if (reverseListeners.isNotEmpty()) {
            for (i in reverseOffset - 1 downTo 0) {
                dispatchToListeners(true, pieces[i]!!, i + 1)
            }
            reverseListeners.clear()
        }
        val loadTime = System.currentTimeMillis() - startTime
        var downloadRate = 0L
        if (loadTime > 0) {
            // Bytes per ms since the first channel was attached; stays 0 if no time has passed.
            downloadRate = pieceMsg.dataSize.toLong() / loadTime
        }
        val size = pieceMsg.attachments
        var byteLength = 0
        for (i in 0 until size) {
            if (pieces[i] == null) {
                EngineLog.error(level.toString() + "-" + this.sn + " bufArr index " + i + " is null")
                listener.onSynthesizerError(pieceMsg, segment)
                return false
            }
            byteLength += pieces[i]!!.remaining()
        }
        val dataBuf = ByteBuffer.allocate(byteLength)
        for (i in 0 until size) {
            val buf = pieces[i]!!
            // Copies from index 0 of each backing array for remaining() bytes, so every piece must
            // be a heap buffer whose data starts at array index 0.
            dataBuf.put(buf.array(), 0, buf.remaining())
        }
        dataBuf.flip()
        val byteArr = dataBuf.array()
        // A joined length differing from the header's dataSize is reported as an error instead of
        // output.
        if (byteArr.size == pieceMsg.dataSize) {
            val segment = SegmentBase(this.sn, pieceMsg.segId, level, if (this.segment != null) this.segment!!.getUrlString() ?: "" else "")
            segment.setBuffer(byteArr)
            listener.onSynthesizerOutput(segment, SynthesizerInfo(downloadRate.toInt(), headBytes, tailBytes))
        } else {
            EngineLog.error(level.toString() + "-" + this.sn + " expectedSize " + pieceMsg.dataSize + " not equal to byteLength " + byteArr.size + " forwardOffset " + forwardOffset + " reverseOffset " + reverseOffset)
            listener.onSynthesizerError(pieceMsg, segment)
        }
        return false
    }

    /**
     * Aborts a snapshot of both lists, then clears them, so these listeners get no further data.
     */
    private fun abortAllListeners() {
        val listeners = ArrayList<StreamListener>()
        listeners.addAll(forwardListeners)
        listeners.addAll(reverseListeners)
        synchronized(listeners) {
            for (streamListener in listeners) {
                streamListener.onAbort("aborted by synthesizer")
            }
        }
        forwardListeners.clear()
        reverseListeners.clear()
    }

    /**
     * A new handler always receives duplicates of the pieces already delivered in its direction.
     * It is registered for live pieces only while that direction still lacks some; before the
     * first header, attachments is 0, so it is not registered.
     */
    override fun addStreamListener(reverse: Boolean, handler: StreamListener) {
        val listeners = if (reverse) reverseListeners else forwardListeners
        val buffers = mutableListOf<ByteBuffer>()
        (if (reverse) reverseBuffers else forwardBuffers).forEach {
            buffers.add(it.duplicate())
        }

        if (buffers.size < pieceMsg.attachments) { // registered
            synchronized(listeners) {
                listeners.add(handler)
            }
        }
        handler.onInitialBufferArray(buffers)
    }

    /**
     * Reverse delivery ends with piece 1 and forward delivery ends with the last piece. The end
     * flag is passed to each listener along with a duplicate of the data.
     */
    private fun dispatchToListeners(reverse: Boolean, data: ByteBuffer, dataSn: Int) {
        var end = false
        val receiver: MutableList<StreamListener> = if (reverse) {
            end = dataSn == 1
            reverseListeners
        } else {
            end = dataSn == pieceMsg.attachments
            forwardListeners
        }
        synchronized(receiver) {
            if (reverse) {
                reverseBuffers.add(data)
            } else {
                forwardBuffers.add(data)
            }
            // At the end of one direction, each buffer list gets the other list appended in
            // reverse order, for replay to late listeners.
            if (end) {
                val forwardReversed = forwardBuffers.reversed()
                forwardBuffers.addAll(reverseBuffers.reversed())
                reverseBuffers.addAll(forwardReversed)
            }
            receiver.forEach {
                val buffer = data.duplicate()
                it.onData(buffer, end)
            }
        }
        // A finished direction needs no more listeners.
        if (end) {
            receiver.clear()
        }
    }

    override fun removeStreamListener(peerId: String) {
        cancelListenerByPeer(peerId, forwardListeners)
        cancelListenerByPeer(peerId, reverseListeners)
    }

    companion object {
        /**
         * Only the first listener in the list with a matching peer id is aborted and removed.
         */
        private fun cancelListenerByPeer(peerId: String?, listeners: MutableList<StreamListener>) {
            val listener = listeners.firstOrNull { it.getPeerId() == peerId }
            listener?.apply {
                onAbort("aborted by cancel")
                synchronized(listeners) {
                    for (item in listeners) {
                        if (item == listener) {
                            EngineLog.debug("removeStreamListener $peerId")
                            listeners.remove(item)
                            break
                        }
                    }
                }
            }
        }
    }
}
