/*
 * Loader callback that can also take a response as a stream, with content type, length and the
 * SegmentStream carrying it to peers.
 */
package com.alravo.core.segment;

import com.alravo.core.p2p.LoaderCallback;

import java.io.InputStream;

public interface SegmentLoaderCallback extends LoaderCallback {
    void onResponseStream(InputStream stream, String contentType, long contentLength, SegmentStream segmentStream);
}
