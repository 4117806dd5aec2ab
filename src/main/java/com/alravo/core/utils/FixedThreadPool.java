/*
 * One process-wide executor of 4 threads, created when the class loads and reached through
 * Companion.getInstance(); tasks beyond 4 wait in its queue.
 */
package com.alravo.core.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared worker pool for engine tasks.
 */
public final class FixedThreadPool {
    public static final Companion Companion = new Companion();
    static final ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "p2p-worker");
        // Daemon threads do not keep the JVM alive, so queued tasks may never run at exit.
        t.setDaemon(true);
        return t;
    });

    public static final class Companion {
        public ExecutorService getInstance() {
            return pool;
        }
    }
}
