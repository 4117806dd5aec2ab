/*
 * Models a DASH media segment, with its sequence number fixed at -1 and its segment id made by the
 * configured DASH id generator from the URL and byte range. A single static default content type
 * is shared by all instances and is read and replaced through the static accessors.
 */
package com.alravo.core.segment;

import com.alravo.core.p2p.P2pConfig;

import kotlin.jvm.internal.Intrinsics;

public class DashSegment extends SegmentBase {

    public static final Companion Companion = new Companion();
    /**
     * Static and mutable, so a change through setDefaultContentType affects every caller that
     * reads the default afterwards.
     */
    public static String defaultMimeType = "video/mp4";

    private final String range;

    public DashSegment(int level, String urlString, String range, P2pConfig config) {
        // The segment id is derived from both URL and range, so two ranges of the same URL can get
        // distinct ids.
        super(-1, config.getDashSegmentIdGenerator().onSegmentId(urlString, range), level, urlString);
        this.range = range;
    }

    public static final String getDefaultContentType() {
        return defaultMimeType;
    }

    public static final void setDefaultContentType(String contentType) {
        // Null is rejected before the shared default is replaced.
        Intrinsics.checkNotNullParameter(contentType, "<set-?>");
        defaultMimeType = contentType;
    }

    public static final class Companion {
    }

    @Override
    public String getContentType() {
        return super.getContentType();
    }

    public final String getRange() {
        return this.range;
    }

    @Override
    public void setContentType(String contentType) {
        Intrinsics.checkNotNullParameter(contentType, "contentType");
        super.setContentType(contentType);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("DashSegment{");
        sb.append(", SN=");
        sb.append(getSN());
        sb.append(", segId='");
        sb.append(getSegId());
        sb.append("'");
        sb.append('}');
        return sb.toString();
    }
}
