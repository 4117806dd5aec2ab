/*
 * Robolectric unit tests of the DASH peer side. They cover a segment state cache in its bounded
 * live mode, how data channels rank and measure upload speed, and the filter that picks peers by
 * segment state. The peer helper builds a channel from the shared HLS test config and, when a
 * state is given, a cache holding one segment named seg in that state.
 */
package com.alravo.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alravo.core.dash.DashDataChannel;
import com.alravo.core.dash.DashPeerFilter;
import com.alravo.core.dash.SegmentStateCache;
import com.alravo.core.p2p.P2pConfig;
import com.alravo.core.segment.SegmentState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DashSchedulerTest {
    static DashDataChannel peer(P2pConfig config, String id, SegmentState state) {
        DashDataChannel dc = new DashDataChannel("me", id, true, config, null, false, "ch", "", false, null);
        if (state != null) {
            dc.segments = new SegmentStateCache(false, null);
            dc.segments.putSegment("seg", state);
        }
        return dc;
    }

    // A live peer's holdings keep its newest 20 segments
    @Test
    public void boundedStateCacheDropsOldEntries() {
        SegmentStateCache cache = new SegmentStateCache(true, null);
        // 25 inserts into a cache capped at 20 evict the five oldest, seg0 to seg4, and keep seg5
        // to seg24.
        for (int i = 0; i < 25; i++) {
            cache.putSegment("seg" + i, SegmentState.COMPLETE);
        }
        assertEquals(20, cache.states.size());
        assertFalse(cache.hasSegment("seg4", SegmentState.ANY));
        assertTrue(cache.hasSegment("seg5", SegmentState.ANY) && cache.hasSegment("seg24", SegmentState.ANY));
    }

    // Peers of equal (unmeasured) weight rank alike, and an acknowledged upload gives a positive speed
    @Test
    public void peerWeightAndUploadSpeed() {
        P2pConfig config = HlsSchedulerTest.config();
        DashDataChannel a = peer(config, "a", null);
        assertEquals(0, a.compareTo(peer(config, "b", null)));
        // The send time is set 100 ms in the past and the receive time a second before it, so the
        // 64000-byte ack that follows is measured over a non-zero window and must give pieceSpeed
        // above zero.
        a.lastSendTime = System.currentTimeMillis() - 100;
        a.lastRecvTime = a.lastSendTime - 1000;
        a.onPieceAck(64000, 0);
        assertTrue(a.pieceSpeed > 0);
    }

    // Only peers that hold the segment in the asked state are picked
    @Test
    public void peerFilterPicksPeersHoldingTheSegment() {
        P2pConfig config = HlsSchedulerTest.config();
        DashDataChannel complete = peer(config, "a", SegmentState.COMPLETE);
        List<DashDataChannel> peers = List.of(peer(config, "b", SegmentState.PARTIAL_FORWARD), complete, peer(config, "c", null));
        // The peer holding only a partial-forward state and the peer with no cache are both left
        // out; the result is compared as an ordered list.
        assertEquals(List.of(complete), DashPeerFilter.filterPeers(peers, SegmentState.COMPLETE, "seg"));
    }
}
