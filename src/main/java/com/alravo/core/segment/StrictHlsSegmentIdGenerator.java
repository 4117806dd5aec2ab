/*
 * Builds an HLS segment id from the segment URL alone, ignoring streamId and sequence. It drops
 * the query string and a leading http or https scheme, then appends "|" and the range when a range
 * is given.
 */
package com.alravo.core.segment;

import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Strict hls segment id generator
 */
public final class StrictHlsSegmentIdGenerator implements HlsSegmentIdGenerator {

    @Override
    public String onSegmentId(String streamId, long sequence, String segmentUrl, String range) {
        Intrinsics.checkNotNullParameter(streamId, "streamId");
        Intrinsics.checkNotNullParameter(segmentUrl, "segmentUrl");
        String urlPrefix = segmentUrl;
        // Remove query string
        if (StringsKt.contains(urlPrefix, "?", false)) {
            // Cuts at the first '?', so everything from the query onward is dropped.
            String substring = urlPrefix.substring(0, StringsKt.indexOf(urlPrefix, '?', 0, false));
            Intrinsics.checkNotNullExpressionValue(substring, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
            urlPrefix = substring;
        }
        // The check is case-sensitive, so an upper-case scheme is kept.
        if (StringsKt.startsWith(urlPrefix, "http", false)) {
            Pattern scheme = Pattern.compile("(http|https):\\/\\/");
            Intrinsics.checkNotNullExpressionValue(scheme, "compile(pattern)");
            urlPrefix = scheme.matcher(urlPrefix).replaceFirst("");
            Intrinsics.checkNotNullExpressionValue(urlPrefix, "nativePattern.matcher(in\u2026replaceFirst(replacement)");
        }
        // With range "0-999" the id becomes the stripped URL followed by "|0-999"; a null range
        // leaves the URL part alone.
        return range != null ? urlPrefix + "|" + range : urlPrefix;
    }
}
