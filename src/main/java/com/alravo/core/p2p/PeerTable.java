/*
 * Keeps data channels keyed by remote peer id in a concurrent map. It hands out copied lists,
 * either of every channel or of only the ready ones, sorted.
 */
package com.alravo.core.p2p;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The scheduler's connected peers by remote peer id.
 */
public final class PeerTable {
    public final Map<String, DataChannel> peers = new ConcurrentHashMap<>();

    public List<DataChannel> snapshot() {
        // Copying the values lets callers iterate while peers are added or removed concurrently;
        // later changes to the table do not show up in a list already returned.
        return new ArrayList<>(peers.values());
    }

    public List<DataChannel> getAllPeers() {
        return snapshot();
    }

    // Ready peers, fastest (highest weight) first
    public ArrayList<DataChannel> getAvailablePeers() {
        ArrayList<DataChannel> list = new ArrayList<>();
        for (DataChannel dc : peers.values()) {
            if (dc.isReady()) {
                list.add(dc);
            }
        }
        // The order comes from DataChannel's own compareTo, so changing that method changes which
        // peer is tried first.
        Collections.sort(list);
        return list;
    }
}
