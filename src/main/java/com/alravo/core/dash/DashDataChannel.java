/*
 * A peer data channel that answers segment-availability queries from an optional
 * SegmentStateCache, which callers assign to the public segments field after construction. While
 * that field is null, removals do nothing and every query reports no segment.
 */
package com.alravo.core.dash;

import com.alravo.core.p2p.DataChannel;
import com.alravo.core.p2p.DataChannelListener;
import com.alravo.core.p2p.P2pConfig;
import com.alravo.core.p2p.PeerChannelPool;
import com.alravo.core.segment.SegmentState;

import kotlin.jvm.internal.Intrinsics;

public final class DashDataChannel extends DataChannel {
    public SegmentStateCache segments;

    public DashDataChannel(String peerId, String remotePeerId, boolean initiator, P2pConfig config, DataChannelListener listener, boolean isLive, String channel, String token, boolean isp, PeerChannelPool peerChannelPool) {
        super(peerId, remotePeerId, initiator, config, listener, isLive, channel, token, isp, peerChannelPool);
    }

    public final void removeSegment(String segId) {
        Intrinsics.checkNotNullParameter(segId, "segId");
        if (segments != null) {
            segments.removeSegment(segId);
        }
    }

    /**
     * With segments unset this returns false for any state, so the channel counts as holding
     * nothing.
     */
    public boolean hasSegment(String segId, SegmentState state) {
        Intrinsics.checkNotNullParameter(segId, "segId");
        Intrinsics.checkNotNullParameter(state, "state");
        return segments != null && segments.hasSegment(segId, state);
    }
}
