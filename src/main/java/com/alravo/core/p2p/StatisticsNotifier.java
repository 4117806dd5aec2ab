package com.alravo.core.p2p;

import java.util.ArrayList;

/**
 * BaseScheduler's listener posts (onPeers, onHttpDownloaded); the listener is read
 * when the post runs, so one cleared by destroy is skipped.
 */
public final class StatisticsNotifier {
    public final BaseScheduler scheduler;

    public StatisticsNotifier(BaseScheduler scheduler) {
        this.scheduler = scheduler;
    }

    public static void notifyPeers(StatisticsNotifier host, ArrayList<String> ids) {
        // Reads the listener once, so destroy clearing it after the check cannot cause a null
        // call.
        P2pStatisticsListener listener = host.scheduler.statisticsListener;
        if (listener != null) {
            listener.onPeers(ids);
        }
    }

    public static void notifyHttpDownloaded(StatisticsNotifier host, int httpKB) {
        P2pStatisticsListener listener = host.scheduler.statisticsListener;
        if (listener != null) {
            listener.onHttpDownloaded(httpKB);
        }
    }
}
