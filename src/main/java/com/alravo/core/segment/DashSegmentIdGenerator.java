/*
 * Maps a DASH segment URL and byte range to a segment id string.
 */
package com.alravo.core.segment;

public interface DashSegmentIdGenerator {
    String onSegmentId(String url, String range);
}
