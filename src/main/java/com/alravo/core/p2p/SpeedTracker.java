package com.alravo.core.p2p;

/**
 * Download speed estimate (bytes per ms) shared by a scheduler's synthesizers.
 */
public final class SpeedTracker {
    public volatile int avgSpeed;

    /**
     * Integer division rounds down: 7 gives 3.
     */
    public int getHalfAvgSpeed() {
        return avgSpeed / 2;
    }
}
