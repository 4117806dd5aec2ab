package com.alravo.core.p2p;

import java.util.ArrayList;

/**
 * Lambda host of BaseScheduler's listener posts (onPeers, onHttpDownloaded); the listener is read
 * when the post runs, so one cleared by destroy is skipped.
 */
public final class a_2 {
    public final BaseScheduler scheduler;

    public a_2(BaseScheduler scheduler) {
        this.scheduler = scheduler;
    }

    public static void a(a_2 host, ArrayList<String> ids) {
        P2pStatisticsListener listener = host.scheduler.statisticsListener;
        if (listener != null) {
            listener.onPeers(ids);
        }
    }

    public static void a(a_2 host, int httpKB) {
        P2pStatisticsListener listener = host.scheduler.statisticsListener;
        if (listener != null) {
            listener.onHttpDownloaded(httpKB);
        }
    }
}
