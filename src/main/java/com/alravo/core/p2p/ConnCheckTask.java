/*
 * Periodic connection check. run hands checkConnections to the shared thread pool and reposts
 * itself on the scheduler's handler every 40 s until the handler's callbacks are removed.
 * checkConnections closes stale peers only while more than four remain, and sends open peers a
 * STATS message with the current connection count and report level.
 */
package com.alravo.core.p2p;

import com.alravo.core.tracking.P2pTracker;
import com.alravo.core.utils.FixedThreadPool;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ConnCheckTask implements Runnable {
    public final BaseScheduler scheduler;

    public ConnCheckTask(BaseScheduler baseScheduler) {
        this.scheduler = baseScheduler;
    }

    @Override
    public void run() {
        FixedThreadPool.Companion.getInstance().execute(() -> checkConnections(this.scheduler));
        this.scheduler.mainHandler.postDelayed(this, 40000);
    }

    // With more than four peers, closes stale ones; the open ones get a STATS message
    public static final void checkConnections(BaseScheduler baseScheduler) {
        logging.SchedulerLog.info("start check conns");
        long currentTimeMillis = System.currentTimeMillis();
        int reportLevel = P2pTracker.reportLevel;
        int peerCount = baseScheduler.getPeersNum();
        Iterator<DataChannel> it = baseScheduler.getPeers().iterator();
        while (it.hasNext()) {
            DataChannel dataChannel = it.next();
            // A peer is stale if no data has come for over 150 s or no stats for at least 83 s.
            // peerCount drops with each close, so with six stale peers only two are closed (6 to 5
            // to 4), and later STATS messages carry the reduced count.
            if (peerCount > 4 && ((currentTimeMillis - dataChannel.lastRecvTime) / 1000 > 150 || (currentTimeMillis - dataChannel.lastStatsTime) / 1000 >= 83)) {
                logging.SchedulerLog.warn("close dead peer " + dataChannel.remotePeerId + " currentTs " + currentTimeMillis + " dataExchangeTs " + dataChannel.lastRecvTime + " gotStatsTs " + dataChannel.lastStatsTime);
                // The channel is marked closed before the close message goes out.
                dataChannel.open = false;
                dataChannel.sendClose(false);
                peerCount--;
            } else if (dataChannel.open) {
                Map<String, Object> stats = new LinkedHashMap<>();
                stats.put("event", "STATS");
                stats.put("total_conns", peerCount);
                stats.put("level", reportLevel);
                dataChannel.sendJSON(stats);
            }
        }
    }
}
