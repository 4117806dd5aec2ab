package com.alravo.core.segment;

/**
 * A segment of an HLS media playlist.
 */
public class HlsSegment extends SegmentBase {
    /**
     * A mutable static, so changing it affects every HlsSegment.
     */
    public static String defaultMimeType = "video/mp2t";

    public HlsSegment(long sn, String segId, int level, String urlString) {
        super(sn, segId, level, urlString);
    }
}
