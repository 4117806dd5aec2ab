/*
 * Reports a load's body and content type, or its failure.
 */
package com.alravo.core.p2p;

public interface LoaderCallback {
    void onResponse(byte[] data, String contentType);

    void onFailure(String segId, int code, boolean abort);
}
