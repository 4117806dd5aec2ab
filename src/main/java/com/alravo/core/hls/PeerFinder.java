package com.alravo.core.hls;

import com.alravo.core.p2p.DataChannel;
import com.alravo.core.segment.SegmentState;

import java.util.ArrayList;
import java.util.List;

/**
 * HLS counterpart of DashPeerFilter: the peers holding sn/level (and segId, when both know it) in
 * the given state, in input order.
 */
public final class PeerFinder {
    /**
     * Every element must be an HlsDataChannel or the cast throws ClassCastException. Peers with no
     * index yet are skipped.
     */
    public static List<DataChannel> findPeers(List<DataChannel> peers, SegmentState state, long sn, int level, String segId) {
        List<DataChannel> found = new ArrayList<>();
        for (DataChannel peer : peers) {
            HlsSegmentIndex index = ((HlsDataChannel) peer).segmentIndex;
            if (index != null && index.isAvailableWithTag(sn, level, segId, state)) {
                found.add(peer);
            }
        }
        return found;
    }
}
