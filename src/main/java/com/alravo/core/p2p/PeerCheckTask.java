/*
 * Periodic peer check for VOD schedulers. Each run computes the next delay from the peers loaded
 * since the last run, resets that count, runs the scheduler's checkPeerHealth on the thread pool,
 * and reposts itself.
 */
package com.alravo.core.p2p;

import com.alravo.core.utils.FixedThreadPool;

public final class PeerCheckTask implements Runnable {
    public final BaseScheduler scheduler;

    public PeerCheckTask(BaseScheduler baseScheduler) {
        this.scheduler = baseScheduler;
    }

    @Override
    public void run() {
        // The delay is computed before loadedPeers is reset; for example, 3 loaded peers schedule
        // the next run 1660 ms later.
        long delay = this.scheduler.computeCheckDelay();
        logging.SchedulerLog.info("loaded peers " + this.scheduler.loadedPeers + " next checkDelay is " + delay);
        this.scheduler.loadedPeers = 0;
        FixedThreadPool.Companion.getInstance().execute(() -> checkPeers(this.scheduler));
        this.scheduler.mainHandler.postDelayed(this, delay);
    }

    public static final void checkPeers(BaseScheduler baseScheduler) {
        baseScheduler.checkPeerHealth();
    }
}
