package com.alravo.core.tracking;

/**
 * Traffic totals in KB since the scheduler started.
 */
public final class HealthStats {
    public int httpKB;
    public int p2pDownKB;
    public int p2pUpKB;
}
