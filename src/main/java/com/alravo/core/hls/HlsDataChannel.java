/*
 * A data channel to an HLS peer that answers holding queries from segmentIndex. Until the index is
 * set, contains returns false and removeSegment does nothing.
 */
package com.alravo.core.hls;

import com.alravo.core.p2p.DataChannel;
import com.alravo.core.p2p.DataChannelListener;
import com.alravo.core.p2p.P2pConfig;
import com.alravo.core.p2p.PeerChannelPool;
import com.alravo.core.segment.SegmentState;

/**
 * A data channel to an HLS peer, with the index of what the peer holds (set from its METADATA).
 */
public final class HlsDataChannel extends DataChannel {
    public volatile HlsSegmentIndex segmentIndex;

    public HlsDataChannel(String peerId, String remotePeerId, boolean initiator, P2pConfig config, DataChannelListener listener, boolean isLive, String channel, String token, PeerChannelPool peerChannelPool) {
        super(peerId, remotePeerId, initiator, config, listener, isLive, channel, token, false, peerChannelPool);
    }

    public boolean contains(long sn, int level, SegmentState state) {
        // Reads the volatile field once, so a concurrent replacement cannot change the index
        // between the null check and its use.
        HlsSegmentIndex index = segmentIndex;
        return index != null && index.hasState(sn, level, state);
    }

    public void removeSegment(long sn, int level) {
        HlsSegmentIndex index = segmentIndex;
        if (index != null) {
            index.removeSegment(sn, level);
        }
    }
}
