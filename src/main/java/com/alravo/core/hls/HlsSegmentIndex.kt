/*
 * Tracks HLS segments per level, each with a state and optional tag, in concurrent maps keyed by
 * level and then by sequence number. The constructor can seed levels as COMPLETE from a
 * level-to-numbers map, and getCompleted returns that same shape. The query methods go through
 * getOrCreateSegments, so they leave an empty map behind for any level they look up.
 */
package com.alravo.core.hls

import com.alravo.core.segment.SegmentState
import java.util.concurrent.ConcurrentHashMap

class HlsSegmentIndex(
    val cleanupEnabled: Boolean,
    segs: Map<Int, Array<Long>>? = null
) {

    val segments: MutableMap<Int, MutableMap<Long, SegmentEntry>> = ConcurrentHashMap()

    init {
        segs?.let {
            for ((level, sns) in it) {
                // Negative levels in the seed map are not loaded.
                if (level >= 0) {
                    val map = ConcurrentHashMap<Long, SegmentEntry>()
                    for (sn in sns) {
                        map[sn] = SegmentEntry(state = SegmentState.COMPLETE)
                    }
                    segments[level] = map
                }
            }
        }
    }

    fun getCompleted(): Map<Int, Array<Long>> {
        val result = mutableMapOf<Int, Array<Long>>()

        for ((level, seqStateMap) in segments) {
            val completedSeqs = mutableListOf<Long>()
            for ((seqNo, entry) in seqStateMap) {
                if (entry.state == SegmentState.COMPLETE) {
                    completedSeqs.add(seqNo)
                }
            }
            // Every tracked level is included, with an empty array when none of its entries is
            // COMPLETE.
            result[level] = completedSeqs.toTypedArray()
        }
        return result
    }

    fun getOrCreateSegments(level: Int): MutableMap<Long, SegmentEntry> {
        return segments.getOrPut(level) { ConcurrentHashMap() }
    }

    fun removeSegment(sn: Long, level: Int) {
        val segments = getOrCreateSegments(level)
        // level -1 removes the segment from every level
        if (level == -1) {
            for ((_, levelSegments) in this.segments) {
                levelSegments.remove(sn)
            }
        }
        segments.remove(sn)
    }

    fun putSegment(sn: Long, level: Int, tag: String?, state: SegmentState) {
        getOrCreateSegments(level)[sn] = SegmentEntry(tag, state)
        // drop the segment 20 behind and reset levels that grew too large
        if (cleanupEnabled) {
            // For example, putting sn 25 removes sn 5 from every level, while sn 20 or lower
            // removes nothing. Any level still holding more than 60 entries is emptied entirely.
            val rmSn = sn - 20
            if (rmSn > 0) {
                for ((_, levelSegments) in segments) {
                    levelSegments.remove(rmSn)
                    if (levelSegments.size > 60) {
                        levelSegments.clear()
                    }
                }
            }
        }
    }

    fun hasState(sn: Long, level: Int, state: SegmentState = SegmentState.ANY): Boolean {
        return isAvailableWithTag(sn, level, null, state)
    }

    fun isAvailable(sn: Long, level: Int, state: SegmentState): Boolean {
        val segments = getOrCreateSegments(level)
        val item = segments[sn] ?: return false
        // A COMPLETE entry counts as available whatever state is asked for; any other entry must
        // match the state exactly.
        return item.state == SegmentState.COMPLETE || item.state == state
    }

    fun isAvailableWithTag(sn: Long, level: Int, tag: String?, state: SegmentState): Boolean {
        val segments = getOrCreateSegments(level)
        val item = segments[sn] ?: return false
        // A tag excludes an entry only when the requested tag and the stored tag are both set and
        // differ.
        if (tag != null && item.tag != null && item.tag != tag) {
            return false
        }
        // ANY accepts an entry in any state. Unlike isAvailable, a COMPLETE entry does not satisfy
        // other requested states here.
        if (state == SegmentState.ANY) {
            return true
        }
        return item.state == state
    }
}
