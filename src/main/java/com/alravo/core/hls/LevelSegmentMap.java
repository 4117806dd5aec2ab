/*
 * Counts, for each level and sn, how many peers announced a segment. add raises the count; remove
 * lowers it and drops the entry once the count is at one or below; removing an unknown sn does
 * nothing. Level maps are created on first use, by remove as well as by add.
 */
package com.alravo.core.hls;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Per level, how many peers announced each sn.
 */
public final class LevelSegmentMap {
    public final Map<Integer, Map<Long, Integer>> levels = new ConcurrentHashMap<>();

    public Map<Long, Integer> forLevel(int level) {
        return levels.computeIfAbsent(level, k -> new ConcurrentHashMap<>());
    }

    public synchronized void add(long sn, int level) {
        forLevel(level).merge(sn, 1, Integer::sum);
    }

    public synchronized void remove(long sn, int level) {
        Map<Long, Integer> map = forLevel(level);
        Integer count = map.get(sn);
        if (count != null) {
            // For example, a count of 2 becomes 1, and a count of 1 removes the entry.
            if (count <= 1) {
                map.remove(sn);
            } else {
                map.put(sn, count - 1);
            }
        }
    }
}
