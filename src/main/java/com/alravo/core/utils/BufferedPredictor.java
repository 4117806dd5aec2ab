/*
 * Process-wide holder of a buffer-time estimate in ms, starting at 8000 and reached through
 * Companion.getInstance(). The field is volatile, so an update made on any thread is seen by
 * readers.
 */
package com.alravo.core.utils;

/**
 * Buffer estimate used when the player reports none.
 */
public final class BufferedPredictor {
    public static final Companion Companion = new Companion();
    static final BufferedPredictor instance = new BufferedPredictor();
    public volatile long bufferTime = 8000;

    public long getBufferTime() {
        return bufferTime;
    }

    public static final class Companion {
        public BufferedPredictor getInstance() {
            return instance;
        }
    }
}
