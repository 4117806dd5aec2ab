/*
 * A signaling connection: connect, reconnect, close or destroy it, check its state and whether a
 * backup is connected, and send signals or rejects to a remote peer.
 */
package com.alravo.core.signaling;

import com.google.gson.JsonObject;

public interface Signaling {
    void setListener(SignalListener listener);

    void connect();

    void reconnect();

    boolean isOpen();

    boolean isClosed();

    void close();

    void destroy();

    boolean isBackupConnected();

    void sendSignal(String remotePeerId, JsonObject data, String altNetInfo);

    void sendReject(String remotePeerId, String reason, boolean fatal, String altNetInfo);

    String getName();
}
