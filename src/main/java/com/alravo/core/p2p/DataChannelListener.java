/*
 * Receives a data channel's connection lifecycle events and its control traffic for signaling,
 * peer discovery and metadata. Each call passes the channel, so one listener can serve many
 * channels.
 */
package com.alravo.core.p2p;

import com.alravo.core.tracking.PeerInfo;
import com.google.gson.JsonObject;

import java.util.List;

public interface DataChannelListener {
    void onDataChannelOpen(DataChannel dc);

    void onDataChannelTimeout(DataChannel dc);

    void onDataChannelSignal(DataChannel dc, JsonObject signal);

    void onDataChannelPeerSignal(DataChannel dc, String action, String toPeerId, String fromPeerId, JsonObject data, String reason, boolean fatal);

    void onDataChannelPeers(DataChannel dc, List<PeerInfo> peers);

    void onDataChannelGetPeers(DataChannel dc);

    void onDataChannelMetaData(DataChannel dc, JsonObject metadata);

    void onDataChannelClose(DataChannel dc, boolean fatal);

    void onDataChannelFail(DataChannel dc, boolean fatal);
}
