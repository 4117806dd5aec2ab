/*
 * Serves the player's DASH segment requests from the local cache, then from peers through a
 * Synthesizer, then over http, and blocks the caller on a SegmentWaiter until one of those paths
 * delivers. It keeps two records in step: localSegments for what this node holds, and peerSegments
 * counting the peers that announce segments not held here; metadata, have, lost and not-found
 * messages update both. Every finished load goes through markSegmentComplete, which caches the
 * segment and announces it. Peer requests are answered from the cache, a running synthesizer or an
 * active http stream.
 */
package com.alravo.core.dash;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.alravo.core.download.SegmentWaiter;
import com.alravo.core.p2p.BaseScheduler;
import com.alravo.core.p2p.DataChannel;
import com.alravo.core.p2p.DataChannelPieceMsg;
import com.alravo.core.p2p.Destroyer;
import com.alravo.core.p2p.P2pConfig;
import com.alravo.core.p2p.P2pStatisticsListener;
import com.alravo.core.p2p.Synthesizer;
import com.alravo.core.p2p.SynthesizerExtra;
import com.alravo.core.p2p.SynthesizerInfo;
import com.alravo.core.p2p.SynthesizerListener;
import com.alravo.core.segment.ContentFragment;
import com.alravo.core.segment.DashSegment;
import com.alravo.core.segment.SegmentBase;
import com.alravo.core.segment.SegmentLoaderCallback;
import com.alravo.core.segment.SegmentManager;
import com.alravo.core.segment.SegmentState;
import com.alravo.core.segment.SegmentStream;
import com.alravo.core.tracking.P2pTracker;
import com.alravo.core.utils.BufferedPredictor;
import com.alravo.core.utils.CommonUtils;
import com.alravo.core.utils.FixedThreadPool;
import com.alravo.core.utils.JsonUtils;

import app.dispatch.DispatchRunnable;

import logging.EngineLog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Scheduler that loads DASH segments from peers, falling back to http. DASH segments have no sn
 * (DashSegment passes -1, and the level is not sent for it), so synthesizers, waiters and peer
 * holdings are keyed by segment id.
 */
public final class DashScheduler extends BaseScheduler implements SynthesizerListener {
    /**
     * Segments held locally, all COMPLETE
     */
    public final SegmentStateCache localSegments;

    /**
     * How many peers hold each segment not held locally
     */
    public final SegmentRefCounter peerSegments = new SegmentRefCounter();

    /**
     * The segment the player is currently blocked on in loadSegment, or null. onSynthesizerError
     * checks it to decide whether http should take over. Only one segment is tracked, so
     * concurrent loadSegment calls overwrite each other's value.
     */
    public volatile SegmentBase loadingSegment;

    public DashScheduler(P2pConfig config, P2pStatisticsListener statisticsListener, boolean isLive) {
        super(config, statisticsListener, isLive);
        // Local holdings start with no id set, unlike a peer's holdings, which addPeer builds from
        // that peer's metadata.
        localSegments = new SegmentStateCache(isLive, null);
    }

    @Override
    public void startTasks() {
        // Keeps localSegments in step with evictions from the segment manager, so removed ids are
        // no longer advertised to peers.
        segmentManager.observer = new SegmentManager.Observer() {
            @Override
            public void onDiskSegmentRemoved(long sn, String segId, int level) {
                // VOD: peers are told the segment is lost so they stop requesting it
                localSegments.removeSegment(segId);
                // Only disk evictions are announced, and only to open channels; memory evictions
                // are dropped silently.
                for (DataChannel dc : peerTable.getAllPeers()) {
                    if (dc.open) {
                        dc.sendMsgLost(sn, segId, level);
                    }
                }
            }

            @Override
            public void onMemorySegmentRemoved(long sn, String segId, int level) {
                localSegments.removeSegment(segId);
            }

            @Override
            public void onSegmentAdded(String segId, SegmentBase segment) {
            }
        };
    }

    @Override
    public String getStreamingType() {
        return "dash";
    }

    @Override
    public void destroy() {
        super.destroy();
        EngineLog.debug("destroy DashScheduler");
        ContentFragment.cancelAll(this.config.getOkHttpClient());
    }

    // DASH segments have no sn order to prefetch by: peers are asked when the player requests
    @Override
    public void checkPeerHealth() {
    }

    @Override
    public void handshakePeer(DataChannel peer) {
        peer.sendMetadata(localSegments.getSegmentIds(), true, getPeersNum(), P2pTracker.shareOnlyComplete);
    }

    @Override
    public void addPeer(DataChannel peer, JsonObject metadata) {
        // Peer holdings come from the metadata's field array. The set collapses duplicate ids, so
        // a peer raises each count at most once.
        Set<String> segIds = new HashSet<>();
        for (JsonElement segId : JsonUtils.getJsonArray(metadata, "field")) {
            segIds.add(segId.getAsString());
        }
        ((DashDataChannel) peer).segments = new SegmentStateCache(isLive, segIds);
        super.addPeer(peer, metadata);
        for (String segId : segIds) {
            // Only ids not held here at all count as peer-only segments.
            if (!localSegments.hasSegment(segId, SegmentState.ANY)) {
                peerSegments.acquire(segId);
            }
        }
    }

    @Override
    public void breakOffPeer(DataChannel peer) {
        super.breakOffPeer(peer);
        SegmentStateCache segments = ((DashDataChannel) peer).segments;
        if (segments != null) {
            for (String segId : segments.getSegmentIds()) {
                // Releases one count for each id in the departing peer's holdings.
                peerSegments.release(segId);
            }
        }
    }

    @Override
    public void releasePeer(String peerId) {
        DataChannel dc = peerTable.peers.get(peerId);
        if (dc == null) {
            // An unknown peer has nothing to release.
            return;
        }
        // Every synthesizer that uses this peer drops the channel, and the peer's holding of that
        // synthesizer's segment is treated as lost.
        for (Map.Entry<String, Destroyer> entry : synthesizers.destroyers.entrySet()) {
            Synthesizer syn = (Synthesizer) entry.getValue();
            if (syn.hasPeerId(peerId)) {
                syn.removeChannel(dc, false);
                peerLost(dc, entry.getKey());
            }
        }
    }

    // the peer no longer holds segId
    final void peerLost(DataChannel peer, String segId) {
        DashDataChannel dc = (DashDataChannel) peer;
        // Releases only when the peer was recorded as holding the segment, so repeated lost
        // messages for the same id lower the count at most once.
        if (dc.hasSegment(segId, SegmentState.ANY)) {
            dc.removeSegment(segId);
            peerSegments.release(segId);
        }
    }

    // Caches a loaded segment, announces it and marks it held; false when it already was
    public final boolean markSegmentComplete(SegmentBase segment) {
        String segId = segment.getSegId();
        // The contains check and the add run together under the lock, so when http and a
        // synthesizer finish the same segment, only one of them gets true; the callers count bytes
        // only on true.
        synchronized (lock) {
            if (segmentManager.contains(segId)) {
                return false;
            }
            segmentManager.addSegment(segId, segment);
        }
        // The announcement runs before putSegment; notifyAllPeers returns at once when
        // localSegments.matchesState holds for this id and state.
        notifyAllPeers(segId, SegmentState.COMPLETE);
        localSegments.putSegment(segId, SegmentState.COMPLETE);
        // The segment is held here now, so it is dropped from the peer-only counts.
        peerSegments.discard(segId);
        return true;
    }

    public final void notifyAllPeers(String segId, SegmentState state) {
        if (P2pTracker.announceDisabled || localSegments.matchesState(segId, state)) {
            return;
        }
        String tag = segId + "-" + state;
        Synthesizer syn = (Synthesizer) synthesizers.get(segId);
        for (DataChannel dc : peerTable.getAllPeers()) {
            // skip who is synchronizing/has already synced
            if (syn != null && syn.isActiveChannel(dc) || !dc.open || dc.choked || dc.segIds.contains(tag)
                    || ((DashDataChannel) dc).hasSegment(segId, state)) {
                continue;
            }
            // DASH has no sn, so -1 is sent, with level 0. The two flags come from the state:
            // PARTIAL_FORWARD sends both as false, and COMPLETE sends only the last one as true.
            dc.sendMsgHave(-1, segId, 0, state == SegmentState.PARTIAL_REVERSE, state == SegmentState.COMPLETE);
            dc.segIds.add(tag);
            // live keeps at most 20 tags
            while (isLive && dc.segIds.size() > 20) {
                // For example, a 21st tag triggers a single removal, back to 20; in VOD the tag
                // set is never trimmed.
                dc.segIds.remove(dc.segIds.iterator().next());
            }
        }
    }

    // when the player requests a segment: cache, then peers, then http
    @Override
    public SegmentBase loadSegment(SegmentBase segment) {
        mediaRequests.incrementAndGet();
        String segId = segment.getSegId();
        // The waiter is registered before any load starts, so a cache hit or an http callback on
        // another thread cannot notify before the waiter exists.
        SegmentWaiter waiter = SegmentWaiter.registry.register(segId);
        loadingSegment = segment;
        if (config.dashInterceptor.shouldBypassSegment(segment.getUrlString())) {
            loadFromHttp(segment);
        } else if (segmentManager.contains(segId)) {
            EngineLog.debug("hit cache " + segId);
            // Delivered on a pool thread so this thread can go on to awaitSegment below.
            FixedThreadPool.Companion.getInstance().execute(new DispatchRunnable(13, new DashCacheHit(this), segment));
        } else if (!synthesizers.contains(segId)) {
            long buffered = getBufferedDuration();
            // Uses the player's buffered duration when it is positive, otherwise the predictor's
            // estimate.
            long bufferTime = buffered > 0 ? buffered : BufferedPredictor.Companion.getInstance().getBufferTime();
            // complete peers first: the first feeds from the start, a second from the end
            List<DataChannel> peers = peerSegments.counts.containsKey(segId) ? peerTable.getAvailablePeers() : new ArrayList<>();
            List<DataChannel> forward = DashPeerFilter.filterPeers(peers, SegmentState.COMPLETE, segId);
            List<DataChannel> reverse = DashPeerFilter.filterPeers(peers, SegmentState.PARTIAL_REVERSE, segId);
            // With two or more complete peers, the second moves to the head of the reverse list;
            // for example, forward [A, B, C] and reverse [D] become [A, C] and [B, D].
            if (forward.size() > 1) {
                reverse.add(0, forward.remove(1));
            }
            // Peers with partial forward data go after the complete ones, so a complete peer is
            // used first.
            forward.addAll(DashPeerFilter.filterPeers(peers, SegmentState.PARTIAL_FORWARD, segId));
            // With less than 3000 ms of buffer, http is used directly; for example, a buffer of
            // 2500 ms goes to http.
            if (bufferTime < 3000 || forward.isEmpty() && reverse.isEmpty()) {
                loadFromHttp(segment);
            } else {
                // peers get the buffer less the http load time, between 3500 ms and the data channel timeout
                long wait = Math.max(3500, Math.min(bufferTime - config.getHttpLoadTime(), config.getDcDownloadTimeout()));
                // Only the head of each list is used.
                loadWithSynthesizer(segment, forward.isEmpty() ? null : forward.get(0), reverse.isEmpty() ? null : reverse.get(0), wait);
            }
        }
        // else a synthesizer already loads it for an earlier request
        SegmentBase ret = waiter.awaitSegment(config.getDownloadTimeout());
        // Cleared after the wait whether or not a segment arrived.
        loadingSegment = null;
        if (ret != null && "".equals(ret.getContentType())) {
            ret.setContentType(DashSegment.defaultMimeType);
        }
        return ret;
    }

    public final void loadWithSynthesizer(SegmentBase segment, DataChannel forward, DataChannel reverse, long remainLoadTime) {
        String segId = segment.getSegId();
        // The synthesizer's http budget is 500 ms below httpLoadTime; for example, 3000 gives
        // 2500.
        Synthesizer syn = new Synthesizer(this.speedTracker, this.config, segment.getSN(), segment.getLevel(), segId,
                P2pTracker.isEnabled, this, new SynthesizerExtra(segment, this.config.getHttpLoadTime() - 500));
        // Registered before any request is sent, so pieces that arrive early find it through
        // synthesizers.get in onDataChannelPiece.
        synthesizers.put(segId, syn);
        if (forward != null) {
            syn.setPrimaryChannel(forward);
            forward.sendRequest(segId, segment.getSN(), segment.getLevel(), true, false);
        }
        if (reverse != null) {
            syn.setSecondaryChannel(reverse);
            reverse.sendRequest(segId, segment.getSN(), segment.getLevel(), true, true);
        }
        syn.scheduleTimeout(remainLoadTime);
    }

    public final void loadFromHttp(SegmentBase segment) {
        final String segId = segment.getSegId();
        ContentFragment.loadSegment(segment, segment.getHeaders(), new SegmentLoaderCallback() {
            @Override
            public void onResponse(byte[] httpPayload, String contentType) {
                // The content type is recorded even when the payload fails the validity check.
                segment.setContentType(contentType);
                boolean valid = CommonUtils.isValidSegment(contentType, httpPayload.length);
                if (valid) {
                    segment.setBuffer(httpPayload);
                }
                // a streamed segment was handed over in onResponseStream
                if (segment.getStream() == null) {
                    SegmentWaiter.registry.notifyWaiters(segId, segment);
                }
                // Once the body is complete the stream entry is removed, so later peer requests
                // are served from the cache instead.
                httpStreams.destroy(segId);
                // Bytes are counted only when the payload is valid and newly added, so a segment
                // also finished by a synthesizer is not counted twice.
                if (valid && markSegmentComplete(segment)) {
                    trackHttpBytes(httpPayload.length);
                }
            }

            @Override
            public void onFailure(String id, int statusCode, boolean abort) {
                EngineLog.error("failed to request segment %s", segId);
                httpStreams.destroy(segId);
                // The waiters get the segment with no new buffer and with the failing status code
                // set.
                segment.setStatusCode(statusCode);
                SegmentWaiter.registry.notifyWaiters(segId, segment);
            }

            @Override
            public void onResponseStream(InputStream stream, String contentType, long contentLength, SegmentStream builder) {
                segment.setStream(stream);
                segment.setContentType(contentType);
                segment.setContentLength(contentLength);
                SegmentWaiter.registry.notifyWaiters(segId, segment);
                // peers can stream from the download while it runs
                httpStreams.put(segId, builder);
                // When shareOnlyComplete is set, partial data from http is never announced.
                if (!P2pTracker.shareOnlyComplete) {
                    notifyAllPeers(segId, SegmentState.PARTIAL_FORWARD);
                }
            }
        }, this.config.getOkHttpClient(), this.running);
    }

    @Override
    public void onSynthesizerOutput(SegmentBase segment, SynthesizerInfo info) {
        EngineLog.debug("onSynthesizerOutput " + segment.getSegId() + " http " + info.http + " p2p " + info.p2p);
        // Synthesized segments always get the default MIME type, whatever the peers sent.
        segment.setContentType(DashSegment.defaultMimeType);
        SegmentWaiter.registry.notifyWaiters(segment.getSegId(), segment);
        // p2p bytes count only for a segment not already held
        if (markSegmentComplete(segment)) {
            trackP2pBytes(info.p2p, info.speed);
        }
        // Http bytes are counted even when the segment was already held.
        trackHttpBytes(info.http);
        synthesizers.destroy(segment.getSegId());
    }

    @Override
    public void onSynthesizerError(DataChannelPieceMsg pieceMsg, SegmentBase abortSegment) {
        // The synthesizer is destroyed in every case; a segment the player is not waiting for is
        // simply dropped.
        synthesizers.destroy(pieceMsg.segId);
        SegmentBase loading = this.loadingSegment;
        // http takes over only for the segment the player waits for
        if (abortSegment != null && loading != null && loading.getSegId().equals(abortSegment.getSegId())) {
            loadFromHttp(abortSegment);
        }
    }

    @Override
    public void onSynthesizerAbort(DataChannelPieceMsg pieceMsg) {
        EngineLog.warn("syn abort with partial buffer");
    }

    @Override
    public void onDataChannelHave(DataChannel peer, long sn, String segId, int level, boolean isReverse, boolean isComplete) {
        // The reverse flag takes precedence: reverse true with complete true maps to
        // PARTIAL_REVERSE.
        SegmentState state = isReverse ? SegmentState.PARTIAL_REVERSE : isComplete ? SegmentState.COMPLETE : SegmentState.PARTIAL_FORWARD;
        DashDataChannel dc = (DashDataChannel) peer;
        // Locks the channel so the holding check and the put are not interleaved with another have
        // message for the same channel.
        synchronized (dc) {
            // Counts only the first announcement from this peer, and only for a segment not held
            // here.
            if (!dc.hasSegment(segId, SegmentState.ANY) && !localSegments.hasSegment(segId, SegmentState.ANY)) {
                peerSegments.acquire(segId);
            }
            dc.segments.putSegment(segId, state);
        }
        if (peer.isReady()) {
            notifySynthesizer(peer, segId, segId, sn, level, state);
        }
    }

    @Override
    public void onDataChannelLost(DataChannel peer, long sn, String segId, int level) {
        peerLost(peer, segId);
    }

    @Override
    public void onDataChannelPiece(DataChannel peer, DataChannelPieceMsg msg) {
        // A piece is handed to the synthesizer when one exists; either way this node then
        // announces its partial holding.
        Synthesizer syn = (Synthesizer) synthesizers.get(msg.segId);
        if (syn != null) {
            syn.onPiece(peer, msg);
        }
        notifyAllPeers(msg.segId, msg.reverse ? SegmentState.PARTIAL_REVERSE : SegmentState.PARTIAL_FORWARD);
    }

    @Override
    public void onDataChannelPieceNotFound(DataChannel peer, String segId, long sn, int level) {
        Synthesizer syn = (Synthesizer) synthesizers.get(segId);
        // A destroyed synthesizer is left alone, but the peer's holding is still released and the
        // peer is considered for choking.
        if (syn != null && !syn.destroyed) {
            syn.removeChannel(peer, false);
        }
        peerLost(peer, segId);
        peer.chokeIfSlow(true);
    }

    @Override
    public void onDataChannelPieceCancel(DataChannel peer, String segId, long sn, int level) {
        // A cancel removes the peer as a listener from both the http stream and the synthesizer,
        // since it may be attached to either.
        SegmentStream stream = (SegmentStream) httpStreams.get(segId);
        if (stream != null) {
            stream.removeStreamListener(peer.remotePeerId);
        }
        Synthesizer syn = (Synthesizer) synthesizers.get(segId);
        if (syn != null) {
            syn.removeStreamListener(peer.remotePeerId);
        }
    }

    // A peer asks for a segment: sent whole from the cache, or streamed from a running synthesizer
    // or http download, else not found
    @Override
    public void onDataChannelRequest(DataChannel peer, String segId, long sn, int level, boolean urgent, boolean reverse) {
        SegmentBase cached = segmentManager.getSegment(segId);
        Synthesizer syn = (Synthesizer) synthesizers.get(segId);
        // Http streams serve only forward requests, because the download runs from the start of
        // the segment.
        SegmentStream stream = reverse ? null : (SegmentStream) httpStreams.get(segId);
        // In live mode, an expired cached segment is not served.
        if (cached != null && !(isLive && cached.isExpired())) {
            peer.sendPiece(cached.getBuffer(), segId, sn, level, reverse);
        } else if (syn != null && syn.hasReceivedData() && syn.pieceMsg.attachments > 0) {
            peer.sendPieceHeader(DataChannelPieceMsg.copy(syn.pieceMsg, 0L, null, 0, 0, 0, reverse, 31, null));
            syn.addStreamListener(reverse, new DashStreamListener(peer, syn.pieceMsg));
        } else if (stream != null) {
            // Locks the stream so sending the header and adding the listener happen as one step
            // with respect to other holders of this stream's lock.
            synchronized (stream) {
                peer.sendPieceHeader(stream.pieceMsg);
                stream.addStreamListener(false, new DashStreamListener(peer, stream.pieceMsg));
            }
        } else {
            peer.sendPieceNotFound(segId, sn, level);
        }
    }

    @Override
    public void onDataChannelDownloadError(DataChannel peer, String segId, long sn, int level) {
        // Only logs; the peer's holdings and the synthesizers are left unchanged.
        EngineLog.warn("datachannel download error " + segId + " from " + peer.remotePeerId);
    }
}
