/*
 * Builds a segment id from stream id, sequence number, segment URL and byte range.
 */
package com.alravo.core.segment;

public interface HlsSegmentIdGenerator {
    String onSegmentId(String streamId, long sequence, String segmentUrl, String range);
}
