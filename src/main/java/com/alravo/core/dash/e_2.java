package com.alravo.core.dash;

import com.alravo.core.download.SegmentWaiter;
import com.alravo.core.p2p.BaseScheduler;
import com.alravo.core.segment.SegmentBase;

/**
 * Lambda host of the DASH scheduler's cache hit: hands the cached segment to its waiter.
 */
public final class e_2 {
    public final BaseScheduler scheduler;

    public e_2(BaseScheduler scheduler) {
        this.scheduler = scheduler;
    }

    public static void a(e_2 host, SegmentBase segment) {
        SegmentBase cached = host.scheduler.segmentManager.getSegment(segment.getSegId());
        if (cached != null && cached.getBuffer() != null) {
            segment.setBuffer(cached.getBuffer());
            segment.setContentType(cached.getContentType());
        }
        SegmentWaiter.registry.notifyWaiters(segment.getSegId(), segment);
    }
}
