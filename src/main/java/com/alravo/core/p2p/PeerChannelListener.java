/*
 * Receives events from one peer channel: outgoing signaling JSON to forward, open, close,
 * disconnect and failure notices, and incoming JSON or binary messages.
 */
package com.alravo.core.p2p;

import com.google.gson.JsonObject;

import java.nio.ByteBuffer;

public interface PeerChannelListener {
    void onSignal(JsonObject signal);

    void peerChannelDidOpen();

    void peerChannelDidClose();

    void peerChannelDidDisconnect();

    void peerChannelDidFail();

    void didReceiveJSONMessage(JsonObject json);

    void didReceiveBinaryMessage(ByteBuffer data);
}
