package com.alravo.core.logger;

/**
 * Switch for the engine's debug logging.
 */
public final class LogSettings {
    /**
     * Volatile so a switch set on one thread is seen by all others.
     */
    public static volatile boolean debugEnabled;

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }
}
