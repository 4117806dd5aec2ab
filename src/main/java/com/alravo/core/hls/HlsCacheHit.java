/*
 * Delivers an HLS cache hit by copying the buffer of the segment cached in the scheduler's segment
 * manager onto the requested segment. It then pauses for 100 ms and wakes the waiters for that id.
 * Unlike the DASH version, it copies no content type. An interruption during the pause is printed
 * and delivery continues.
 */
package com.alravo.core.hls;

import com.alravo.core.download.SegmentWaiter;
import com.alravo.core.segment.SegmentBase;

/**
 * HlsScheduler.onCacheHit on a pool thread: hands the cached segment to its waiter.
 */
public final class HlsCacheHit {
    public final HlsScheduler scheduler;

    public HlsCacheHit(HlsScheduler scheduler) {
        this.scheduler = scheduler;
    }

    public static void deliver(HlsCacheHit host, SegmentBase segment) {
        SegmentBase cached = host.scheduler.segmentManager.getSegment(segment.getSegId());
        if ((cached == null ? null : cached.getBuffer()) != null) {
            segment.setBuffer(cached.getBuffer());
        }
        try {
            Thread.sleep(100L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        SegmentWaiter.registry.notifyWaiters(segment.getSegId(), segment);
    }
}
