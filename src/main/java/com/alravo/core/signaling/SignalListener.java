/*
 * Receives the opening and closing of the signaling connection, and each message with a name
 * string.
 */
package com.alravo.core.signaling;

import com.google.gson.JsonObject;

public interface SignalListener {
    void onOpen();

    void onClose();

    void onMessage(JsonObject message, String name);
}
