/*
 * Builds a cache key from level and sequence number; for example, level 2 with sn 15 gives "2-15".
 */
package com.alravo.core.segment;

public final class SegmentKeys {
    // "level-sn"
    public static String makeKey(long sn, int level) {
        return level + "-" + sn;
    }
}
