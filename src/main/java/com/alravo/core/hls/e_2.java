package com.alravo.core.hls;

import com.alravo.core.download.SegmentWaiter;
import com.alravo.core.segment.SegmentBase;

/**
 * Lambda host of HlsScheduler.onCacheHit: hands the cached segment to its waiter.
 */
public final class e_2 {
    public final HlsScheduler scheduler;

    public e_2(HlsScheduler scheduler) {
        this.scheduler = scheduler;
    }

    public static void a(e_2 host, SegmentBase segment) {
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
