/*
 * Selects, from a peer list, the channels that report holding a given segment in a given state,
 * and keeps them in their original order.
 */
package com.alravo.core.dash;

import com.alravo.core.p2p.DataChannel;
import com.alravo.core.segment.SegmentState;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class DashPeerFilter {

    public static final List<DataChannel> filterPeers(List<? extends DataChannel> peers, SegmentState state, String segId) {
        Intrinsics.checkNotNullParameter(peers, "peers");
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(segId, "segId");
        List<DataChannel> filteredPeers = new ArrayList<>();
        for (DataChannel peer : peers) {
            // Every element must be a DashDataChannel; any other DataChannel subtype makes this
            // cast throw ClassCastException.
            DashDataChannel dashPeer = (DashDataChannel) peer;
            if (dashPeer.hasSegment(segId, state)) {
                filteredPeers.add(peer);
            }
        }
        return filteredPeers;
    }
}
