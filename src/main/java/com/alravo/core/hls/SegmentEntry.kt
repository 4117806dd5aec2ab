package com.alravo.core.hls

import com.alravo.core.segment.SegmentState

/**
 * One segment in an HlsSegmentIndex: its id (tag) if known, and how much of it is held.
 */
class SegmentEntry(@JvmField val tag: String? = null, @JvmField val state: SegmentState)
