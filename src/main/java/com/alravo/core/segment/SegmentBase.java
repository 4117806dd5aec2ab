/*
 * Holds one segment's sequence number, id, level and URL, all fixed at construction, plus response
 * details set later: headers, status, content type, body bytes or input stream, and length. The
 * creation time is stamped when the object is built, and isExpired measures age from that moment.
 */
package com.alravo.core.segment;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * One media segment: identity, the player's request headers, and the loaded body as a buffer or a
 * stream.
 */
public class SegmentBase {
    // a live segment older than this is not served to peers
    public static final long EXPIRE_MS = 60000;
    private final long sn;
    private final String segId;
    private final int level;
    private final String urlString;
    /**
     * Set once when the object is built, so age is counted from construction, not from when the
     * body finished loading.
     */
    private final long timestamp = System.currentTimeMillis();
    private Map<String, String> headers = new HashMap<>();
    /**
     * Volatile, so a body or response detail set on a loader thread is seen by readers on other
     * threads.
     */
    private volatile byte[] buffer;
    private volatile String contentType = "";
    /**
     * Stays 200 unless a loader records another status.
     */
    private volatile int statusCode = 200;
    private volatile InputStream stream;
    /**
     * Holds -1 until a setter stores a length.
     */
    private volatile long contentLength = -1;

    public SegmentBase(long sn, String segId, int level, String urlString) {
        this.sn = sn;
        this.segId = segId;
        this.level = level;
        this.urlString = urlString;
    }

    public long getSN() {
        return sn;
    }

    public String getSegId() {
        return segId;
    }

    public int getLevel() {
        return level;
    }

    public String getUrlString() {
        return urlString;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public byte[] getBuffer() {
        return buffer;
    }

    public void setBuffer(byte[] buffer) {
        this.buffer = buffer;
    }

    public int getBufLength() {
        // A null buffer reports 0, so a segment loaded only as a stream, or not loaded yet, has
        // length 0 here.
        return buffer == null ? 0 : buffer.length;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isExpired() {
        // Example: a segment built at t=0 is still fresh at exactly 60000 ms and is expired from
        // 60001 ms on.
        return System.currentTimeMillis() - timestamp > EXPIRE_MS;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public InputStream getStream() {
        return stream;
    }

    public void setStream(InputStream stream) {
        this.stream = stream;
    }

    public long getContentLength() {
        return contentLength;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }
}
