/*
 * Delivers a DASH cache hit by copying the buffer and content type of the segment cached in the
 * scheduler's segment manager onto the requested segment. It then wakes every waiter for that id.
 * If the cached entry has gone or has no buffer, the waiters still get the segment, without data.
 */
package com.alravo.core.dash;

import com.alravo.core.download.SegmentWaiter;
import com.alravo.core.p2p.BaseScheduler;
import com.alravo.core.segment.SegmentBase;

/**
 * The DASH scheduler's cache hit: hands the cached segment to its waiter.
 */
public final class DashCacheHit {
    public final BaseScheduler scheduler;

    public DashCacheHit(BaseScheduler scheduler) {
        this.scheduler = scheduler;
    }

    public static void deliver(DashCacheHit host, SegmentBase segment) {
        SegmentBase cached = host.scheduler.segmentManager.getSegment(segment.getSegId());
        if (cached != null && cached.getBuffer() != null) {
            segment.setBuffer(cached.getBuffer());
            segment.setContentType(cached.getContentType());
        }
        SegmentWaiter.registry.notifyWaiters(segment.getSegId(), segment);
    }
}
