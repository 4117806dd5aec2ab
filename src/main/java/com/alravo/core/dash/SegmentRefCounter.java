/*
 * Counts how many holders reference each segment ID. Acquire and release are synchronized so that
 * their read-then-write steps do not interleave.
 */
package com.alravo.core.dash;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SegmentRefCounter {

    public final Map<String, Integer> counts;

    public SegmentRefCounter() {
        counts = new ConcurrentHashMap<>();
    }

    /**
     * An unknown ID is ignored, and a count of 1 drops the entry rather than storing 0, so stored
     * counts stay at 1 or above.
     */
    public final synchronized void release(String segId) {
        Intrinsics.checkNotNullParameter(segId, "segId");
        if (counts.containsKey(segId)) {
            int refCount = counts.get(segId);
            if (refCount == 1) {
                counts.remove(segId);
            } else {
                counts.put(segId, refCount - 1);
            }
        }
    }

    /**
     * Drops the entry whatever its count.
     */
    public final void discard(String segId) {
        Intrinsics.checkNotNullParameter(segId, "segId");
        counts.remove(segId);
    }

    public final synchronized void acquire(String segId) {
        if (!counts.containsKey(segId)) {
            counts.put(segId, 1);
        } else {
            int refCount = counts.get(segId);
            counts.put(segId, refCount + 1);
        }
    }
}
