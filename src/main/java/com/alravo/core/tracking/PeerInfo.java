package com.alravo.core.tracking;

/**
 * A peer as listed by the tracker or a PEERS message.
 */
public final class PeerInfo {
    /**
     * Gson fills this from the JSON id field. It is null when absent, and connectPeers skips such
     * entries.
     */
    public String id;

    public PeerInfo(String id) {
        this.id = id;
    }
}
