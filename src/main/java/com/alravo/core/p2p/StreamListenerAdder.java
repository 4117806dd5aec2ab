/*
 * Attaches a stream listener, or detaches it by its peer id.
 */
package com.alravo.core.p2p;

public interface StreamListenerAdder {
    void addStreamListener(boolean reverse, StreamListener listener);

    void removeStreamListener(String peerId);
}
