package com.alravo.core.utils;

/**
 * Error reported to the caller's EngineExceptionListener.
 */
public final class EngineException extends Exception {
    /**
     * Wraps a cause only. The message is the cause's toString().
     */
    public EngineException(Throwable cause) {
        super(cause);
    }
}
