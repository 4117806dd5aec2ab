package com.alravo.core.tracking;

/**
 * Traffic totals in KB since the scheduler started.
 */
public final class HealthStats {
    public int httpBytes;
    public int p2pDownBytes;
    public int p2pUpBytes;
}
