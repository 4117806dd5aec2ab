/*
 * Picks the scheduler implementation for a stream type: "hls" and "dash" each get their own
 * scheduler, built from the same config, callback and live flag.
 */
package com.alravo.core.p2p;

import com.alravo.core.dash.DashScheduler;
import com.alravo.core.hls.HlsScheduler;

import kotlin.jvm.internal.Intrinsics;

public final class SchedulerFactory {

    public static final Scheduler create(String type, P2pConfig config, P2pStatisticsListener callback, boolean isLive) {
        Intrinsics.checkNotNullParameter(config, "config");
        if (Intrinsics.areEqual(type, "hls")) {
            return new HlsScheduler(config, callback, isLive);
        }
        if (Intrinsics.areEqual(type, "dash")) {
            return new DashScheduler(config, callback, isLive);
        }
        // Any other type, null included, throws.
        throw new RuntimeException("Not yet implemented");
    }
}
