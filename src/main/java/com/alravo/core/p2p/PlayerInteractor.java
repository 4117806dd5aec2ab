package com.alravo.core.p2p;

/**
 * Player hook: milliseconds buffered ahead of the playhead, or -1.
 */
public abstract class PlayerInteractor {
    /**
     * Return a long millisecond count, or -1.
     */
    public abstract long onBufferedDuration();
}
