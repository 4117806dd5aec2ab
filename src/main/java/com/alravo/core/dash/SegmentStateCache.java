/*
 * Records the state of each segment ID in an insertion-ordered, synchronized map, seeded with IDs
 * that are already complete. When bounded, putSegment trims the oldest entries so the cache holds
 * at most 20; otherwise it grows without limit. Queries match stored states exactly, except that
 * ANY matches any present ID and matchesState also accepts COMPLETE.
 */
package com.alravo.core.dash;

import com.alravo.core.segment.SegmentState;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class SegmentStateCache {

    // in insertion order
    public final Map<String, SegmentState> states;
    public final boolean bounded;

    public SegmentStateCache(boolean bounded, Set<String> segIds) {
        this.bounded = bounded;
        states = Collections.synchronizedMap(new LinkedHashMap<>());
        if (segIds != null) {
            for (String segId : segIds) {
                states.put(segId, SegmentState.COMPLETE);
            }
        }
    }

    public final void removeSegment(String segId) {
        Intrinsics.checkNotNullParameter(segId, "segId");
        states.remove(segId);
    }

    public final void putSegment(String segId, SegmentState state) {
        Intrinsics.checkNotNullParameter(segId, "segId");
        Intrinsics.checkNotNullParameter(state, "state");
        // Putting an existing ID again updates its state but keeps its original position, so the
        // update does not shield it from eviction.
        states.put(segId, state);

        // when bounded, evict entries until at most 20 remain
        if (!bounded || states.size() <= 20) {
            return;
        }

        // Iterating the key set of a synchronized map requires holding its lock; for example,
        // adding a 21st entry removes the first-inserted ID.
        synchronized (states) {
            while (states.size() > 20) {
                // the oldest entry goes first
                states.remove(states.keySet().iterator().next());
            }
        }
    }

    /**
     * Returns a rough-sized set of segment IDs.
     */
    public final Set<String> getSegmentIds() {
        Set<String> ids = new HashSet<>();
        int totalLength = 0;
        // The keys are copied first so the loop does not walk the live map. The ID that pushes the
        // summed length past 60000 characters is still added before the loop stops.
        Enumeration<String> keys = Collections.enumeration(new ArrayList<>(states.keySet()));
        while (keys.hasMoreElements()) {
            String segId = keys.nextElement();
            ids.add(segId);
            totalLength += segId.length();
            if (totalLength > 60000) {
                break;
            }
        }
        return ids;
    }

    public final boolean hasSegment(String segId, SegmentState state) {
        Intrinsics.checkNotNullParameter(segId, "segId");
        Intrinsics.checkNotNullParameter(state, "state");
        if (state == SegmentState.ANY) {
            return states.containsKey(segId);
        } else {
            return states.get(segId) == state;
        }
    }

    public final boolean matchesState(String segId, SegmentState state) {
        Intrinsics.checkNotNullParameter(segId, "segId");
        Intrinsics.checkNotNullParameter(state, "state");
        SegmentState currState = states.get(segId);
        return currState == SegmentState.COMPLETE || currState == state;
    }
}
