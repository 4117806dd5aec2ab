/*
 * Loads HLS segments for a player, trying peer data channels first through Synthesizer objects and
 * falling back to http through ContentFragment. loadSegment runs on the player's thread: it
 * registers a SegmentWaiter, then picks a cache hit, a prefetched synthesizer, a low-buffer http
 * load or a fresh choice of peers, and blocks until a callback notifies that waiter. Peer messages
 * (have, lost, piece, request, not found) keep each HlsDataChannel's segmentIndex and the shared
 * levelSegmentMap current. localSegments records what this node holds, and notifyAllPeers
 * announces it. checkPeerHealth prefetches ahead of currentSN, and hangupLatch with requestingSN
 * lets a live load wait briefly for a peer's have message.
 */
package com.alravo.core.hls;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.alravo.core.download.SegmentWaiter;
import com.alravo.core.p2p.BaseScheduler;
import com.alravo.core.p2p.DataChannel;
import com.alravo.core.p2p.DataChannelPieceMsg;
import com.alravo.core.p2p.Destroyer;
import com.alravo.core.p2p.P2pConfig;
import com.alravo.core.p2p.P2pStatisticsListener;
import com.alravo.core.p2p.PeerTable;
import com.alravo.core.p2p.Synthesizer;
import com.alravo.core.dash.DashStreamListener;
import com.alravo.core.p2p.SynthesizerExtra;
import com.alravo.core.p2p.SynthesizerInfo;
import com.alravo.core.p2p.SynthesizerListener;
import com.alravo.core.p2p.TargetPeers;
import com.alravo.core.segment.HlsSegment;
import com.alravo.core.segment.SegmentBase;
import com.alravo.core.segment.SegmentKeys;
import com.alravo.core.segment.ContentFragment;
import com.alravo.core.segment.SegmentLoaderCallback;
import com.alravo.core.segment.SegmentManager;
import com.alravo.core.segment.SegmentState;
import com.alravo.core.segment.SegmentStream;
import com.alravo.core.tracking.P2pTracker;
import com.alravo.core.utils.BufferedPredictor;
import com.alravo.core.utils.CommonUtils;
import com.alravo.core.utils.FixedThreadPool;
import com.alravo.core.utils.JsonUtils;
import com.alravo.core.logger.LogSettings;

import logging.EngineLog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Scheduler that loads HLS segments from peers, falling back to http
 */
public final class HlsScheduler extends BaseScheduler implements SynthesizerListener {
    /**
     * States of the segments held locally, by level and sn
     */
    public HlsSegmentIndex localSegments;

    /**
     * Segments announced by peers, by level and sn
     */
    public LevelSegmentMap levelSegmentMap = new LevelSegmentMap();

    /**
     * Highest sn to prefetch when not live
     */
    public long minPrefetchSN = -1;

    /**
     * sn of the last segment removed from disk
     */
    public long lastRemovedSN = -1;

    /**
     * sn of the last segment served from cache or http
     */
    public long lastHitSN;

    /**
     * segId by sn
     */
    public final Map<Long, String> segIdBySN = new ConcurrentHashMap<>();

    /**
     * sn to prefetch from once lastHitSN reaches minPrefetchSN
     */
    public long fallbackSN;

    /**
     * Holds the player while waiting for a peer to announce the requested segment
     */
    public CountDownLatch hangupLatch;

    /**
     * sn awaited through hangupLatch, 0 once a peer has announced it
     */
    public volatile long requestingSN;

    /**
     * sn of the segment the player last asked for through loadSegment. checkPeerHealth starts its
     * prefetch at currentSN + prefetchOffset and never prefetches currentSN itself.
     */
    public volatile long currentSN;
    /**
     * Distance ahead of currentSN where prefetching starts; with currentSN 40 the first candidate
     * is 41.
     */
    public int prefetchOffset = 1;
    /**
     * Caps how many candidate sns one checkPeerHealth run examines. An sn skipped because it is
     * already held locally does not count toward this cap.
     */
    public int maxPrefetchChecks = 10;
    /**
     * Number of peers that received a prefetch request in the last checkPeerHealth run that
     * reached the end of its loop; the early returns inside the loop leave the old value.
     */
    public int prefetchedCount;
    /**
     * Set once any peer has asked this node for a segment; passed to shouldSwitchToHttp when
     * deciding whether a live load may hang up waiting for peers.
     */
    public volatile boolean peerRequested;
    /**
     * Rises by one for each synthesizer output that needed http bytes and falls by one, never
     * below zero, for each output that did not.
     */
    public int httpLoadScore;
    /**
     * Segment the player is currently blocked on, or null between loads. Live prefetch after a
     * have message or synthesizer output only runs while it is null, and onSynthesizerError falls
     * back to http only for this segment.
     */
    public volatile SegmentBase loadingSegment;
    /**
     * Wall-clock time in milliseconds of the last loadSegment call.
     */
    public volatile long lastRequestTime;
    /**
     * Milliseconds of buffered playback below which loadSegment takes the low-buffer path; it is
     * also the shortest wait that still keeps a timed-out prefetch on peers.
     */
    public long minBufferTime = 3000;
    /**
     * True from loadWithSynthesizer until the next loadFromHttp; fed to shouldSwitchToHttp
     * together with peerRequested.
     */
    public volatile boolean loadingFromP2p;

    public HlsScheduler(
            P2pConfig config,
            P2pStatisticsListener statisticsListener,
            boolean isLive
    ) {
        // The base constructor runs first, so isLive is available to choose the peer level below.
        super(config, statisticsListener, isLive);
        // A live scheduler starts at peer level 2; a VOD one at 150 and loads its prefetch bounds
        // from the tracker.
        localSegments = new HlsSegmentIndex(isLive, null);
        if (isLive) {
            setPeerLevel(2);
            setLevel(1);
        } else {
            setPeerLevel(150);
            setLevel(1);
            // The VOD prefetch bounds are read from the tracker once, here at construction.
            minPrefetchSN = P2pTracker.Companion.getMinPrefetchSN();
            fallbackSN = P2pTracker.Companion.getFallbackSN();
        }
    }

    @Override
    public void startTasks() {
        // Disk removals are handled only for VOD and memory removals only for live. In each mode
        // this keeps localSegments, levelSegmentMap and segIdBySN in step with the cache that mode
        // uses. Evictions that happen before startTasks installs this observer are not reflected
        // in those maps.
        segmentManager.observer = new SegmentManager.Observer() { // Delete segment when remove from cache
            @Override
            public void onDiskSegmentRemoved(long sn, String segId, int level) {
                // Recorded for every disk removal, live included. For VOD, checkPeerHealth
                // compares it with currentSN and skips prefetching while the two are within 30 sn.
                lastRemovedSN = sn;
                if (!isLive && localSegments.hasState(sn, level, SegmentState.ANY)) {
                    localSegments.removeSegment(sn, level);
                    levelSegmentMap.forLevel(level).remove(sn);
                    segIdBySN.remove(sn);
                    // Open peers are told the segment is gone, so their indexes stop listing this
                    // node as a source; closed channels are skipped.
                    List<DataChannel> peers = peerTable.getAllPeers();
                    for (DataChannel dc : peers) {
                        if (dc.open) {
                            dc.sendMsgLost(sn, segId, level);
                        }
                    }
                }
            }

            @Override
            public void onMemorySegmentRemoved(long sn, String segId, int level) {
                // Live evictions clear the local maps but send no lost message to peers.
                if (isLive) {
                    localSegments.removeSegment(sn, level);
                    levelSegmentMap.forLevel(level).remove(sn);
                    segIdBySN.remove(sn);
                }
            }

            @Override
            public void onSegmentAdded(String segId, SegmentBase segment) {
                if (LogSettings.isDebugEnabled()) {
                    EngineLog.verbose("cacheManager onSegmentAdded " + segment.getSN());
                }
            }
        };
    }

    @Override
    public String getStreamingType() {
        // Identifies the streaming type this scheduler handles.
        return "hls";
    }

    @Override
    public void destroy() {
        // Base teardown runs first, then in-flight http segment requests made on the shared OkHttp
        // client are cancelled.
        super.destroy();

        EngineLog.debug("destroy HlsScheduler");
        // cancel all requests
        ContentFragment.cancelAll(this.config.getOkHttpClient());
    }

    // receiving new piece from data channel
    @Override
    public void onDataChannelPiece(DataChannel peer, DataChannelPieceMsg msg) {
        if (LogSettings.isDebugEnabled()) {
            EngineLog.verbose("receive piece " + msg.sn + " from " + peer.remotePeerId + " size " + msg.dataSize);
        }
        // Synthesizers and http streams are keyed by sn and level together, so the same sn at two
        // levels never shares one.
        String synKey = SegmentKeys.makeKey(msg.sn, msg.level);
        // A piece for a segment with no synthesizer is dropped. Its state is still announced
        // below.
        if (synthesizers.contains(synKey)) {
            Synthesizer syn = (Synthesizer) synthesizers.get(synKey);
            if (syn != null) {
                syn.onPiece(peer, msg);
            }
        }

        // A partial-state announcement follows each piece. notifyAllPeers stops repeats through
        // localSegments.isAvailable and each channel's tag set, so later pieces of the same
        // segment and direction usually send nothing new.
        notifyAllPeers(msg.sn, msg.segId, msg.level, msg.reverse ? SegmentState.PARTIAL_REVERSE : SegmentState.PARTIAL_FORWARD);
    }

    @Override
    public void onDataChannelPieceCancel(DataChannel peer, String segId, long sn, int level) {
        try {
            String synKey = SegmentKeys.makeKey(sn, level);
            // The peer may have been fed from an http stream or from a synthesizer, so its
            // listener is removed from both; any exception here is logged instead of propagated.
            SegmentStream bufBuilder = (SegmentStream) httpStreams.get(synKey);
            if (bufBuilder != null) {
                bufBuilder.removeStreamListener(peer.remotePeerId);
            }
            Synthesizer syn = (Synthesizer) synthesizers.get(synKey);
            if (syn != null) {
                syn.removeStreamListener(peer.remotePeerId);
            }
        } catch (Exception e) {
            EngineLog.error(CommonUtils.getStackTraceString(e));
        }
    }

    @Override
    public void onDataChannelPieceNotFound(DataChannel peer, String segId, long sn, int level) {
        // The peer lied about or lost the segment: it is dropped from the synthesizer, and its
        // claim is removed from both its own index and the shared map so neither prefetch nor peer
        // selection picks it again.
        EngineLog.debug("piece %d not found", sn);
        String synKey = SegmentKeys.makeKey(sn, level);
        if (synthesizers.contains(synKey)) {
            Synthesizer syn = (Synthesizer) synthesizers.get(synKey);
            if (syn != null && !syn.destroyed) {
                syn.removeChannel(peer, false);
            }
        }
        HlsSegmentIndex channelIndex = ((HlsDataChannel) peer).segmentIndex;
        if (channelIndex != null) {
            channelIndex.removeSegment(sn, level);
        }
        levelSegmentMap.remove(sn, level);
        // Called with true after a not-found reply; what it does with the flag is decided in
        // DataChannel.
        peer.chokeIfSlow(true);
    }

    @Override
    public void onDataChannelRequest(DataChannel peer, String segId, long sn, int level, boolean urgent, boolean reverse) {
        // Marked before anything else so even requests that end in not-found count toward
        // shouldSwitchToHttp.
        peerRequested = true;
        if (LogSettings.isDebugEnabled()) {
            EngineLog.verbose("onDataChannelRequest " + sn + " from " + peer.remotePeerId);
        }
        final String fSegId;
        // Prefetch requests from checkPeerHealth carry a null segId, so the id is looked up by sn
        // in segIdBySN; if it is unknown, fSegId stays null and no cached segment is found.
        if (segId == null) {
            fSegId = segIdBySN.get(sn);
        } else {
            fSegId = segId;
        }
        String synKey = SegmentKeys.makeKey(sn, level);
        final Synthesizer syn = (Synthesizer) synthesizers.get(synKey);
        // A synthesizer can relay only after it has some data and knows how many pieces the
        // segment has.
        boolean synReadyForPartial = syn != null && syn.hasReceivedData()
                && syn.pieceMsg.attachments > 0;
        SegmentBase srSegment = fSegId == null ? null : segmentManager.getSegment(fSegId);
        // In live mode an expired cached segment is treated as absent, so the request falls
        // through to a stream or a not-found reply.
        if (isLive && srSegment != null && srSegment.isExpired()) {
            EngineLog.error("onDataChannelRequest seg " + fSegId + " is expired for " +
                    (System.currentTimeMillis() - srSegment.getTimestamp()));
            srSegment = null;
        }
        // segIdBySN is keyed by sn alone, so the found segment may belong to another level; the
        // level check keeps the wrong rendition from being sent.
        if (srSegment != null && srSegment.getLevel() == level) {
            // found segment, send the whole thing to peer through data channel
            EngineLog.debug("found seg " + level + "-" + sn + " from bufMgr");
            byte[] srBuf = srSegment.getBuffer();
            // If the cached segment has no buffer, nothing at all is sent in reply.
            if (srBuf != null) {
                peer.sendPiece(srBuf, srSegment.getSegId(), srSegment.getSN(), srSegment.getLevel(), reverse);
            }
        } else if (!synReadyForPartial) {
            // A reverse request cannot be served from the forward http stream.
            SegmentStream bufBuilder = reverse ? null : (SegmentStream) httpStreams.get(synKey);
            // Without a complete copy or a relaying synthesizer, only a forward http download in
            // progress can serve the request; otherwise the peer gets not-found.
            if (reverse || bufBuilder == null) {
                peer.sendPieceNotFound(fSegId, sn, level);
            } else {
                // send initial data to peer, at least header message
                synchronized (bufBuilder) {
                    EngineLog.debug("peer request " + sn + " wait from builder, sent " + bufBuilder.buffers.size());
                    peer.sendPieceHeader(bufBuilder.pieceMsg);
                    bufBuilder.addStreamListener(false, new DashStreamListener(peer, bufBuilder.pieceMsg));
                }
            }
        } else {
            // Relays from a synthesizer that is still receiving: the peer gets a header now and
            // the remaining pieces through the listener as they arrive.
            DataChannelPieceMsg currentSentMsg = syn.pieceMsg;
            // Sends a copy of the header carrying this peer's reverse flag, leaving the
            // synthesizer's own message unchanged.
            peer.sendPieceHeader(DataChannelPieceMsg.copy(currentSentMsg, 0L, null, 0, 0, 0, reverse, 31, null));
            // The listener keeps the synthesizer's own message; only the header sent above carries
            // this peer's reverse flag.
            syn.addStreamListener(reverse, new DashStreamListener(peer, currentSentMsg));
            EngineLog.debug("syn had " + syn.getReceivedPieces() + "/" + currentSentMsg.attachments + " packets, wait for remain from upstream "
                    + syn.getPeerId());
        }
    }

    @Override
    public void releasePeer(String peerIdToDelete) {
        // Only HlsDataChannel peers are cleaned up here; any other channel type returns at once.
        DataChannel channel = peerTable.peers.get(peerIdToDelete);
        HlsDataChannel dc = channel instanceof HlsDataChannel ? (HlsDataChannel) channel : null;
        if (dc == null) {
            return;
        }

        for (Map.Entry<String, Destroyer> entry : synthesizers.destroyers.entrySet()) {
            String synKey = entry.getKey();
            // key is "level-sn"
            String[] args = synKey.split("-", -1);
            int level = Integer.parseInt(args[0]);
            long sn = Long.parseLong(args[1]);
            Synthesizer syn = (Synthesizer) entry.getValue();
            // Each synthesizer that uses the departing peer loses that channel, and the peer's
            // claim to that sn is removed from levelSegmentMap and from the channel's own index.
            if (syn.hasPeerId(peerIdToDelete)) {
                EngineLog.debug("delete " + peerIdToDelete + " in synthesizer " + synKey);
                syn.removeChannel(dc, false);
                levelSegmentMap.remove(sn, level);
                dc.removeSegment(sn, level);
            }
        }
    }

    // when synthesizer produces new segment
    @Override
    public void onSynthesizerOutput(SegmentBase segment, SynthesizerInfo info) {
        int speed = info.speed;
        int fromHttpBytes = info.http;
        int fromP2pBytes = info.p2p;
        // Tracks recent reliance on http: three outputs with http, http and then only p2p bytes
        // move the score from 0 to 1, 2 and back to 1.
        if (fromHttpBytes > 0) {
            httpLoadScore++;
        } else if (httpLoadScore > 0) {
            httpLoadScore--;
        }

        long sn = segment.getSN();
        int level = segment.getLevel();
        String segId = segment.getSegId();
        EngineLog.debug("onSynthesizerOutput sn " + sn + " http " + fromHttpBytes + " p2p " + fromP2pBytes);
        // Throws NullPointerException for an output without a buffer, before any waiter is
        // notified or anything is cached.
        Objects.requireNonNull(segment.getBuffer());
        segment.setContentType(HlsSegment.defaultMimeType);

        // notify segment downloaded
        SegmentWaiter.registry.notifyWaiters(segId, segment);

        // P2p bytes and speed are counted only for segments not yet held locally; http bytes are
        // counted every time.
        if (!localSegments.hasState(sn, level, SegmentState.ANY)) {
            trackP2pBytes(fromP2pBytes, speed);
        }
        trackHttpBytes(fromHttpBytes);

        // A segment already in the cache is not re-added, re-announced or re-marked.
        if (!segmentManager.contains(segId)) {
            segIdBySN.put(sn, segId);
            // The same lock guards addSegment in the http callback, so both paths add to the
            // segment manager one at a time.
            synchronized (lock) {
                if (LogSettings.isDebugEnabled()) {
                    EngineLog.verbose("segment manager add seg %s", segId);
                }
                segmentManager.addSegment(segId, segment);
            }
            // notifyAllPeers skips any state localSegments already reports as available, so
            // announcing runs before markSegmentComplete records COMPLETE.
            notifyAllPeers(sn, segId, level, SegmentState.COMPLETE);
            markSegmentComplete(sn, level, segId);
        }

        // remove synthesizer from hash
        String synKey = SegmentKeys.makeKey(sn, level);
        // The synthesizer is destroyed once its segment is out, freeing the key for future loads.
        synthesizers.destroy(synKey);
        // In live mode, idle time after a finished download is used to prefetch the next segment.
        if (isLive && loadingSegment == null) {
            checkPeerHealth();
        }
    }

    /**
     * Idempotent: a second call for a COMPLETE segment returns early. Otherwise the sn leaves
     * levelSegmentMap, since peer copies are no longer needed.
     */
    public final void markSegmentComplete(long sn, int level, String segId) {
        // mark seg as complete
        if (localSegments.hasState(sn, level, SegmentState.COMPLETE)) {
            return;
        }
        localSegments.putSegment(sn, level, segId, SegmentState.COMPLETE);
        levelSegmentMap.forLevel(level).remove(sn);
    }

    @Override
    public void onSynthesizerError(DataChannelPieceMsg pieceMsg, SegmentBase abortSegment) {
        // The failed synthesizer is destroyed first. Only when its segment is the one the player
        // is blocked on is it reloaded over http; a failed prefetch is simply dropped.
        synthesizers.destroy(SegmentKeys.makeKey(pieceMsg.sn, pieceMsg.level));
        if (abortSegment != null) {
            EngineLog.warn("onSynthesizerError sn " + abortSegment.getSN());
            SegmentBase loading = this.loadingSegment;
            if (Objects.equals(loading == null ? null : loading.getSegId(), abortSegment.getSegId())) {
                loadFromHttp(abortSegment);
            }
        }
    }

    @Override
    public void onSynthesizerAbort(DataChannelPieceMsg pieceMsg) {
        EngineLog.warn("syn abort with partial buffer");
    }

    @Override
    public void addPeer(DataChannel peer, JsonObject metadata) {
        // Metadata carries a "field" object mapping level numbers, written as strings, to arrays
        // of sn the peer holds.
        JsonObject field = JsonUtils.getJsonObject(metadata, "field");
        LinkedHashMap<Integer, Long[]> dest = new LinkedHashMap<>();

        for (String levelKey : field.keySet()) {
            JsonArray list = field.get(levelKey).getAsJsonArray();
            int length = list.size();
            Long[] result = new Long[length];
            // The array is pre-filled with zeros, so an element that cannot be read as a long
            // stays 0: ["12", "x", 14] becomes [12, 0, 14].
            for (int i = 0; i < length; i++) {
                result[i] = 0L;
            }

            int index = 0;
            Iterator<JsonElement> it = list.iterator();
            while (it.hasNext()) {
                JsonElement item = it.next();
                int i = index + 1;
                // Guards the int counter against wrapping negative before it is used as an array
                // index.
                if (index < 0) {
                    throw new ArithmeticException("Index overflow has happened.");
                }
                try {
                    result[index] = item.getAsLong();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                index = i;
            }

            // A level key that is not an integer throws NumberFormatException here and aborts
            // adding the peer.
            int levelValue = Integer.parseInt(levelKey);
            dest.put(levelValue, result);
        }

        HlsDataChannel dc = (HlsDataChannel) peer;

        // The peer's index is attached before super.addPeer runs, so the base class already sees
        // the peer with its segments.
        HlsSegmentIndex peerSegIdx = new HlsSegmentIndex(dc.isLive, dest);
        dc.segmentIndex = peerSegIdx;
        super.addPeer(peer, field);

        Set<Map.Entry<Integer, Long[]>> segList = dest.entrySet();
        for (Map.Entry<Integer, Long[]> it : segList) {
            int level = it.getKey();
            Long[] localList = it.getValue();
            // Every sn the peer has that this node lacks goes into levelSegmentMap, which
            // checkPeerHealth and loadWithNoPrefetch consult when choosing what to request.
            for (long sn : localList) {
                if (!localSegments.hasState(sn, level, SegmentState.ANY)) {
                    levelSegmentMap.add(sn, level);
                }
            }
        }
    }

    @Override
    public void breakOffPeer(DataChannel peer) {
        // Reverses what addPeer added, using the entries returned by the peer index's
        // getCompleted.
        super.breakOffPeer(peer);
        HlsSegmentIndex segIdx = ((HlsDataChannel) peer).segmentIndex;
        if (segIdx != null) {
            Map<Integer, Long[]> map = segIdx.getCompleted();
            Set<Map.Entry<Integer, Long[]>> segList = map.entrySet();
            for (Map.Entry<Integer, Long[]> entry : segList) {
                int level = entry.getKey();
                Long[] localList = entry.getValue();
                for (long sn : localList) {
                    levelSegmentMap.remove(sn, level);
                }
            }
        }
    }

    /**
     * Synchronized because it is called both from have messages and from synthesizer output. It
     * returns early when there are no peers, nothing has been hit yet, no peer has announced
     * anything at the current level, or for VOD within 30 sn of the last eviction: currentSN 100
     * with lastRemovedSN 80 skips.
     */
    @Override
    public synchronized void checkPeerHealth() {
        int level = P2pTracker.currentLevel;
        if (getPeersNum() == 0 || lastHitSN == 0) {
            return;
        }
        if (levelSegmentMap.forLevel(level).size() == 0) {
            return;
        }
        if (!isLive && lastRemovedSN > 0
                && currentSN - lastRemovedSN <= 30
        ) {
            return;
        }
        if (LogSettings.isDebugEnabled()) {
            EngineLog.verbose("-------check peers--------");
        }
        ArrayList<DataChannel> peers = peerTable.getAvailablePeers();
        if (peers.size() == 0) {
            return;
        }
        // Live asks at most one peer per check; VOD asks up to five, each for a different sn.
        final int prefetchLimit = isLive ? 1 : 5;
        long sn = currentSN + prefetchOffset;
        // Once VOD playback has reached minPrefetchSN, prefetch restarts at fallbackSN, unless the
        // cache is full.
        if (!isLive && lastHitSN >= minPrefetchSN) {
            if (segmentManager.isFull) {
                return;
            }
            sn = fallbackSN;
        }

        HashSet<DataChannel> hasRequested = new HashSet<>();
        int i = 0;
        // Each peer gets at most one request per run. For live with currentSN 50, only 51 and 52
        // are tried, since 53 exceeds currentSN + 2 and returns.
        while (hasRequested.size() < prefetchLimit
                && hasRequested.size() < peers.size()
                && i < maxPrefetchChecks
        ) {
            if (!isLive && sn > minPrefetchSN) {
                return;
            }
            if (isLive && sn > currentSN + 2) {
                return;
            }
            if (localSegments.hasState(sn, level, SegmentState.ANY)) {
                sn++;
                continue;
            }
            String synKey = SegmentKeys.makeKey(sn, level);
            // if we are synthesizing this sn, don't query duplicately
            if (sn != currentSN && levelSegmentMap.forLevel(level).containsKey(sn) && !synthesizers.contains(synKey)) {
                for (DataChannel dc : peers) {
                    if (hasRequested.contains(dc)) {
                        continue;
                    }
                    HlsDataChannel hlsDc = (HlsDataChannel) dc;

                    // A peer qualifies only if its index has an entry with a state for this sn.
                    if (!hlsDc.contains(sn, level, SegmentState.ANY)) {
                        continue;
                    }
                    SegmentState hasSeg = null;
                    HlsSegmentIndex channelIndex = hlsDc.segmentIndex;
                    if (channelIndex != null) {
                        SegmentEntry entry = channelIndex.getOrCreateSegments(level).get(sn);
                        if (entry != null) {
                            hasSeg = entry.state;
                        }
                    }
                    if (hasSeg == null) {
                        continue;
                    }
                    // COMPLETE copies are read from a random end; PARTIAL_REVERSE copies must be
                    // read in reverse and PARTIAL_FORWARD ones forward.
                    boolean fromRev = false;
                    if (hasSeg == SegmentState.COMPLETE) {
                        fromRev = Math.random() > 0.5;
                    } else if (hasSeg == SegmentState.PARTIAL_REVERSE) {
                        fromRev = true;
                    }
                    hasRequested.add(dc);
                    String segId = null;
                    HlsSegmentIndex tagIndex = hlsDc.segmentIndex;
                    if (tagIndex != null) {
                        SegmentEntry tagEntry = tagIndex.getOrCreateSegments(level).get(sn);
                        if (tagEntry != null) {
                            segId = tagEntry.tag;
                        }
                    }
                    // A prefetch synthesizer has no extra and so no player segment;
                    // loadWithSynthesizer attaches one through setExtra if the player later asks
                    // for this sn.
                    Synthesizer syn = new Synthesizer(
                            this.speedTracker,
                            this.config,
                            sn, level,
                            segId, P2pTracker.isEnabled,
                            this,
                            null
                    );
                    if (fromRev) {
                        syn.setSecondaryChannel(dc);
                    } else {
                        syn.setPrimaryChannel(dc);
                    }
                    synthesizers.put(synKey, syn);
                    EngineLog.debug("request prefetch " + level + "-" + sn + " from peer " + dc.remotePeerId);
                    // Sent non-urgent and, when the peer gave no tag, with a null segId, which the
                    // peer resolves by sn in its own segIdBySN.
                    dc.sendRequest(null, sn, level, false, fromRev);
                    // One peer per sn: the loop moves to the next sn after the first request.
                    break;
                }
            }
            i++;
            sn++;
        }

        // record how many segments we have prefetched for one check
        prefetchedCount = hasRequested.size();
    }

    public final void notifyAllPeers(long sn, String segId, int level, SegmentState state) {
        if (P2pTracker.announceDisabled) {
            return;
        }
        if (LogSettings.isDebugEnabled()) {
            EngineLog.verbose("notifyAllPeers " + sn + " level " + level + " state " + state);
        }
        if (localSegments.isAvailable(sn, level, state)) {
            // if this seg or same state is already notified
            return;
        }
        // The tag "sn-level-state" lets each channel remember which announcements it has already
        // received.
        String tag = sn + "-" + level + "-" + state;
        // The flag is set for COMPLETE and clear for both partial states.
        boolean fullyReceived = SegmentState.COMPLETE == state
                || SegmentState.PARTIAL_REVERSE != state && false;
        Synthesizer syn = (Synthesizer) synthesizers.get(SegmentKeys.makeKey(sn, level));

        List<DataChannel> peers = peerTable.getAllPeers();
        for (DataChannel dc : peers) {
            // Skips channels feeding this segment's synthesizer, closed channels and channels
            // already sent this tag.
            if (syn != null && syn.isActiveChannel(dc) || !dc.open || dc.segIds.contains(tag)) {
                // skip who is synchronizing/has already synced
                continue;
            }
            HlsSegmentIndex channelIndex = ((HlsDataChannel) dc).segmentIndex;
            if (channelIndex != null && channelIndex.hasState(sn, level, state)) {
                continue;
            }
            // A choked peer is skipped without recording the tag, so a later call can still
            // announce to it.
            if (dc.choked) {
                continue;
            }
            dc.sendMsgHave(sn, segId, level, state == SegmentState.PARTIAL_REVERSE, fullyReceived);
            dc.segIds.add(tag);
            // CopyOnWriteArraySet iterates in insertion order, so live mode drops the oldest tags
            // first; VOD tag sets are never trimmed here.
            if (isLive) {
                // keep at most 20 tags
                CopyOnWriteArraySet<String> tags = dc.segIds;
                while (tags.size() > 20) {
                    tags.remove(tags.iterator().next());
                }
            }
        }
    }

    // when hls player request ts
    @Override
    public SegmentBase loadSegment(SegmentBase segment) {
        HlsSegment hlsSegment = (HlsSegment) segment;
        mediaRequests.incrementAndGet();
        lastRequestTime = System.currentTimeMillis();

        String segId = segment.getSegId();
        long sn = segment.getSN();
        int level = segment.getLevel();
        // Registered before any load starts, so a fast notification, such as a cache hit delivered
        // on a pool thread, cannot arrive before there is a waiter.
        SegmentWaiter waiter = SegmentWaiter.registry.register(segId);

        // buffered duration in player
        long bufferedDuration = getBufferedDuration();
        // The player's own buffered duration is preferred; the predictor is used only when that is
        // zero or less.
        long predictedBufferTime = bufferedDuration > 0 ? bufferedDuration : BufferedPredictor.Companion.getInstance().getBufferTime();
        EngineLog.debug("load segment bufferTime: " + predictedBufferTime + " playerBufferedDuration: " + bufferedDuration);
        currentSN = segment.getSN();
        // A request for the same segId as the load still marked in flight is treated as a retry
        // and goes down the low-buffer path.
        boolean isSameAsLastRequest = Objects.equals(segment.getSegId(), loadingSegment == null ? null :
                loadingSegment.getSegId());
        loadingSegment = segment;

        // first check in cache
        if (segmentManager.contains(segId)) {
            onCacheHit(segment);
        } else {
            // Time left for peers is the buffer minus the expected http load time: buffer 2000
            // with httpLoadTime 1000 gives 1000, capped at 2500 on the low-buffer path.
            long maxWaitTime = predictedBufferTime - config.getHttpLoadTime();
            if (predictedBufferTime < minBufferTime || isSameAsLastRequest) {
                maxWaitTime = maxWaitTime <= 2500 ? maxWaitTime : 2500;
                loadWithLowBuffer(sn, level, segId, segment, maxWaitTime);
            } else {
                // Clamped between 3500 and the data channel timeout: buffer 10000 with
                // httpLoadTime 4000 gives 6000, which becomes 5000 if dcDownloadTimeout is 5000; a
                // difference of 2000 is raised to 3500. The timeout check comes first, so it wins
                // if it is below 3500.
                maxWaitTime = maxWaitTime > config.getDcDownloadTimeout()
                        ? config.getDcDownloadTimeout()
                        : (maxWaitTime < 3500) ? 3500 : maxWaitTime;

                // A synthesizer for this sn and level means checkPeerHealth already started a
                // prefetch.
                boolean hlsHasP2P = synthesizers.contains(SegmentKeys.makeKey(sn, level));
                if (hlsHasP2P) {
                    EngineLog.debug("loadWithPrefetch " + level + "-" + sn + " remainLoadTime " + maxWaitTime);
                    String synKey = SegmentKeys.makeKey(sn, level);
                    Synthesizer syn = (Synthesizer) synthesizers.get(synKey);
                    if (syn != null) {
                        TargetPeers targetPeers = new TargetPeers(null, null);
                        String synSegId = syn.getSegId();
                        // A prefetch started without a tag has a null segId and is accepted for
                        // any segId at this sn.
                        if (synSegId == null || Objects.equals(synSegId, segId)) {
                            // The prefetch will not finish in time. If it already uses both
                            // channels, it is terminated or replaced by http; otherwise a second
                            // channel is sought below.
                            if (!syn.shouldWaitRemain(maxWaitTime)) {
                                EngineLog.warn("syn prefetch timeout at " + sn);
                                if (syn.hasBothChannels()) {
                                    EngineLog.warn("syn is full");
                                    loadWithLowBuffer(sn, level, segId, segment, maxWaitTime);
                                } else {
                                    ArrayList<DataChannel> peers = peerTable.getAvailablePeers();
                                    List<DataChannel> completePeers = PeerFinder.findPeers(peers, SegmentState.COMPLETE, sn, level, segId);
                                    List<DataChannel> forwardPeers = PeerFinder.findPeers(peers, SegmentState.PARTIAL_FORWARD, sn, level, segId);
                                    List<DataChannel> reversePeers = PeerFinder.findPeers(peers, SegmentState.PARTIAL_REVERSE, sn, level, segId);
                                    boolean found = true;
                                    // With only a primary, a reverse helper is taken from complete
                                    // or reverse-partial peers. With no channel and no complete
                                    // peers, a forward partial peer and a reverse partial peer are
                                    // each taken if present. With a complete peer, it fills the
                                    // forward side unless the synthesizer already has a forward
                                    // offset.
                                    if (!syn.hasSecondary()) {
                                        if (syn.hasPrimary()) {
                                            completePeers.addAll(reversePeers);
                                            if (completePeers.isEmpty()) {
                                                found = false;
                                            } else {
                                                targetPeers.reversePeer = completePeers.get(0);
                                            }
                                        } else if (completePeers.isEmpty()) {
                                            boolean hasForward;
                                            if (!forwardPeers.isEmpty()) {
                                                targetPeers.forwardPeer = forwardPeers.get(0);
                                                hasForward = true;
                                            } else {
                                                hasForward = false;
                                            }
                                            if (!reversePeers.isEmpty()) {
                                                targetPeers.reversePeer = reversePeers.get(0);
                                            } else {
                                                found = hasForward;
                                            }
                                        } else if (!syn.hasForwardOffset()) {
                                            targetPeers.forwardPeer = completePeers.get(0);
                                        } else {
                                            targetPeers.reversePeer = completePeers.get(0);
                                        }
                                    } else {
                                        // With a secondary already set, a forward helper is taken
                                        // from complete or forward-partial peers.
                                        completePeers.addAll(forwardPeers);
                                        if (!completePeers.isEmpty()) {
                                            targetPeers.forwardPeer = completePeers.get(0);
                                        } else {
                                            found = false;
                                        }
                                    }
                                    // Peers are abandoned only when none was found and p2p is
                                    // disabled, too little time is left or the synthesizer is
                                    // dead; otherwise the existing synthesizer keeps going with a
                                    // fresh timeout.
                                    if (!found && (!P2pTracker.isEnabled || maxWaitTime <= minBufferTime || syn.destroyed)) {
                                        loadWithLowBuffer(sn, level, segId, segment, maxWaitTime);
                                    } else {
                                        loadWithSynthesizer(sn, level, segId, segment, targetPeers, maxWaitTime);
                                    }
                                }
                            } else {
                                EngineLog.debug("prefetch " + sn + " wait for remain");
                                loadWithSynthesizer(sn, level, segId, segment, targetPeers, maxWaitTime);
                            }
                        } else {
                            // A prefetch for a different segId at this sn is stale: it is
                            // destroyed and the peers are chosen afresh.
                            EngineLog.warn("syn segId " + synSegId + " not match " + segId);
                            synthesizers.destroy(synKey);
                            loadWithNoPrefetch(sn, level, segId, segment, maxWaitTime);
                        }
                    } else {
                        loadWithNoPrefetch(sn, level, segId, segment, maxWaitTime);
                    }
                } else {
                    loadWithNoPrefetch(sn, level, segId, segment, maxWaitTime);
                }
            }
        }
        // wait for segment downloaded
        SegmentBase ret = waiter.awaitSegment(config.getDownloadTimeout());
        // A null result is logged and returned to the player as is.
        if (ret != null) {
            EngineLog.debug(new StringBuilder().append("load segment ret sn ").append(sn).append(" size ").append(ret.getBufLength()).toString());
        } else {
            EngineLog.warn(new StringBuilder().append("load segment ").append(sn).append(" ret is null").toString());
        }

        // Cleared after the wait, which lets live background prefetch run again.
        loadingSegment = null;
        // An empty content type is replaced with the HLS default before the segment goes back to
        // the player.
        if (Objects.equals(ret == null ? null : ret.getContentType(), "")) {
            ret.setContentType(HlsSegment.defaultMimeType);
        }
        return ret;
    }

    public final void loadFromHttp(SegmentBase segment) {
        // Streaming callbacks fire first on a streamed response: onResponseStream wakes the waiter
        // so playback can start and exposes the builder to peers. onResponse later caches and
        // announces the full payload, notifying the waiter again only when no stream was set.
        loadingFromP2p = false;
        final String segId = segment.getSegId();
        final long sn = segment.getSN();
        final int level = segment.getLevel();
        Map<String, String> headers = segment.getHeaders();
        ContentFragment.loadSegment(
                segment,
                headers == null ? new LinkedHashMap<>() : headers,
                new SegmentLoaderCallback() {
                    @Override
                    public void onResponse(byte[] httpPayload, String contentType) {
                        segment.setContentType(contentType);
                        if (LogSettings.isDebugEnabled()) {
                            EngineLog.verbose("receive ts from http size %d SN %d level %d segId %s", httpPayload.length, sn, level, segId);
                        }

                        // An invalid payload is neither cached nor announced, but a waiter with no
                        // stream is still woken so the player is not left blocked.
                        boolean valid = CommonUtils.isValidSegment(contentType, httpPayload.length);
                        if (valid) {
                            segment.setBuffer(httpPayload);
                            // put seg in cache for possible p2p delivery
                            segIdBySN.put(segment.getSN(), segId);
                            if (!segmentManager.contains(segment.getSegId())) {
                                synchronized (lock) {
                                    segmentManager.addSegment(segId, segment);
                                }
                            }
                        }

                        if (segment.getStream() == null) {
                            SegmentWaiter.registry.notifyWaiters(segId, segment);
                        }
                        // Once the download is complete the stream builder is dropped, so later
                        // peer requests are served from the cached segment instead.
                        httpStreams.destroy(SegmentKeys.makeKey(sn, level));
                        if (!valid) {
                            EngineLog.error("loaded segment contentType is " + contentType + " size " + httpPayload.length);
                            return;
                        }
                        // A segment already recorded locally is not re-announced or counted again.
                        if (localSegments.hasState(segment.getSN(), segment.getLevel(), SegmentState.ANY)) {
                            return;
                        }
                        lastHitSN = segment.getSN();
                        notifyAllPeers(segment.getSN(), segId, segment.getLevel(), SegmentState.COMPLETE);
                        markSegmentComplete(segment.getSN(), segment.getLevel(), segId);
                        trackHttpBytes(httpPayload.length);
                    }

                    @Override
                    public void onFailure(String segId, int statusCode, boolean abort) {
                        EngineLog.error("failed to request ts from %s", segment.getSegId());
                        // The status code is stored on the segment before the waiter is woken, so
                        // the player can read why the load failed.
                        httpStreams.destroy(SegmentKeys.makeKey(sn, level));
                        segment.setStatusCode(statusCode);
                        SegmentWaiter.registry.notifyWaiters(segId, segment);
                    }

                    @Override
                    public void onResponseStream(InputStream stream, String contentType, long contentLength, SegmentStream builder) {
                        segment.setStream(stream);
                        segment.setContentType(contentType);
                        segment.setContentLength(contentLength);

                        // notify that the segment download has begun, to start playing
                        SegmentWaiter.registry.notifyWaiters(segId, segment);
                        // keep the builder so that peers can stream from it
                        httpStreams.put(SegmentKeys.makeKey(sn, level), builder);
                        // Peers hear of the partial copy unless the tracker restricts sharing to
                        // complete segments.
                        if (!P2pTracker.shareOnlyComplete) {
                            // notify other peers, partial data available
                            notifyAllPeers(segment.getSN(), segId, segment.getLevel(), SegmentState.PARTIAL_FORWARD);
                        }
                    }
                },
                this.config.getOkHttpClient(),
                this.running
        );
    }

    public final void onCacheHit(SegmentBase segment) {
        EngineLog.debug("hit cache " + segment.getSegId());
        // Recorded as a hit, which VOD prefetch compares with minPrefetchSN.
        lastHitSN = segment.getSN();

        // hand the cached segment to its waiter on a pool thread
        HlsCacheHit host = new HlsCacheHit(this);
        // Delivery runs on the shared pool, so loadSegment goes straight on to waiting on the
        // waiter it registered earlier.
        FixedThreadPool.Companion.getInstance().execute(() -> HlsCacheHit.deliver(host, segment));
    }

    public final void loadWithNoPrefetch(long sn, int level, String segId, SegmentBase segment, long remainLoadTime) {
        EngineLog.debug("loadWithNoPrefetch " + level + "-" + sn + " loadTimeout " + remainLoadTime);
        TargetPeers targetPeer;
        // Peers are considered only if one is ready and some peer has announced this sn at this
        // level.
        if (hasReadyPeer() && levelSegmentMap.forLevel(level).containsKey(sn)) {
            ArrayList<DataChannel> peers = peerTable.getAvailablePeers();
            List<DataChannel> completePeers = PeerFinder.findPeers(peers, SegmentState.COMPLETE, sn, level, segId);
            // With two complete peers, the first serves forward and the second reverse.
            if (completePeers.size() >= 2) {
                targetPeer = new TargetPeers(completePeers.get(0), completePeers.get(1));
            } else if (completePeers.size() == 1) {
                // With one complete peer: a forward partial peer takes forward and the complete
                // one reverse; failing that, a reverse partial peer takes reverse and the complete
                // one forward; failing that, the complete peer gets a random direction.
                List<DataChannel> forwardPeers = PeerFinder.findPeers(peers, SegmentState.PARTIAL_FORWARD, sn, level, segId);
                if (!forwardPeers.isEmpty()) {
                    targetPeer = new TargetPeers(forwardPeers.get(0), completePeers.get(0));
                } else {
                    List<DataChannel> reversePeers = PeerFinder.findPeers(peers, SegmentState.PARTIAL_REVERSE, sn, level, segId);
                    if (!reversePeers.isEmpty()) {
                        targetPeer = new TargetPeers(completePeers.get(0), reversePeers.get(0));
                    } else if (Math.random() > 0.5) {
                        targetPeer = new TargetPeers(null, completePeers.get(0));
                    } else {
                        targetPeer = new TargetPeers(completePeers.get(0), null);
                    }
                }
            } else {
                // Without complete peers, a forward partial peer is preferred, then a reverse
                // partial one.
                List<DataChannel> forwardPeers = PeerFinder.findPeers(peers, SegmentState.PARTIAL_FORWARD, sn, level, segId);
                if (!forwardPeers.isEmpty()) {
                    targetPeer = new TargetPeers(forwardPeers.get(0), null);
                } else {
                    List<DataChannel> reversePeers = PeerFinder.findPeers(peers, SegmentState.PARTIAL_REVERSE, sn, level, segId);
                    if (!reversePeers.isEmpty()) {
                        targetPeer = new TargetPeers(null, reversePeers.get(0));
                    } else {
                        targetPeer = new TargetPeers(null, null);
                    }
                }
            }
        } else {
            targetPeer = new TargetPeers(null, null);
        }
        if (targetPeer.isEmpty()) {
            long loadTimeout = remainLoadTime - 1500;

            // With no peer found, live mode may block up to the smaller of 2000 and remainLoadTime
            // - 1500 ms for a have message for this sn: remainLoadTime 3000 gives 1500. Only one
            // such wait runs at a time, since hangupLatch must be null.
            if (isLive && shouldSwitchToHttp(loadingFromP2p, peerRequested) && hangupLatch == null && loadTimeout > 0) {
                requestingSN = sn;
                EngineLog.debug("loadWithNoPrefetch start hangup");
                hangupLatch = new CountDownLatch(1);
                long start = System.currentTimeMillis();
                try {
                    if (LogSettings.isDebugEnabled()) {
                        EngineLog.verbose("liveLatch await for " + loadTimeout);
                    }
                    CountDownLatch latch = hangupLatch;
                    latch.await(
                            loadTimeout > 2000 ? 2000 : loadTimeout,
                            TimeUnit.MILLISECONDS
                    );
                } catch (InterruptedException e) {
                    EngineLog.error(CommonUtils.getStackTraceString(e));
                } finally {
                    hangupLatch = null;
                }
                // requestingSN is cleared by onDataChannelHave when a peer announces this sn. If
                // it is still set, the wait timed out and http is used; otherwise selection is
                // retried with the time that is left.
                if (requestingSN != 0) {
                    loadFromHttp(segment);
                } else {
                    loadWithNoPrefetch(sn, level, segId, segment, remainLoadTime - (System.currentTimeMillis() - start));
                }
            } else {
                loadFromHttp(segment);
            }
        } else {
            loadWithSynthesizer(sn, level, segId, segment, targetPeer, remainLoadTime);
        }
    }

    public final void loadWithSynthesizer(
            long sn, int level, String segId, SegmentBase segment,
            TargetPeers targetPeer, long remainLoadTime
    ) {
        // use targetPeer to create synthesizer
        loadingFromP2p = true;
        DataChannel bestForward = targetPeer.forwardPeer;
        DataChannel bestReverse = targetPeer.reversePeer;
        String synKey = SegmentKeys.makeKey(sn, level);
        Synthesizer syn = (Synthesizer) synthesizers.get(synKey);
        // The extra ties the synthesizer to the player's segment and gives it httpLoadTime - 500
        // ms.
        SynthesizerExtra synExtra = new SynthesizerExtra(
                segment,
                this.config.getHttpLoadTime() - 500
        );
        // A prefetch synthesizer is reused and given the player's segment; a new one is created
        // only if at least one peer was chosen, otherwise http is used.
        if (syn == null) {
            if (targetPeer.isEmpty()) {
                loadFromHttp(segment);
                return;
            }
            syn = new Synthesizer(
                    this.speedTracker,
                    this.config,
                    sn, level,
                    segId,
                    P2pTracker.isEnabled,
                    this,
                    synExtra
            );
            synthesizers.put(synKey, syn);
        } else {
            syn.setExtra(synExtra);
        }
        if (bestForward != null) {
            syn.setPrimaryChannel(bestForward);
            // Requests are marked urgent and carry the segId, unlike prefetch requests.
            bestForward.sendRequest(segId, sn, level, true, false);
        }
        if (bestReverse != null) {
            syn.setSecondaryChannel(bestReverse);
            bestReverse.sendRequest(segId, sn, level, true, true);
        }
        long maxDuration = remainLoadTime;
        // A destroyed synthesizer gets a zero timeout.
        if (syn.destroyed) {
            maxDuration = 0;
        }
        EngineLog.debug("syn setTimeout " + maxDuration);
        syn.scheduleTimeout(maxDuration);
    }

    /**
     * Used when buffer is short or a load is retried.
     */
    public final void loadWithLowBuffer(long sn, int level, String segId, SegmentBase segment, long remainLoadTime) {
        EngineLog.debug("loadWithLowBuffer " + level + "-" + sn + " remainLoadTime " + remainLoadTime);
        Synthesizer syn = (Synthesizer) synthesizers.get(SegmentKeys.makeKey(sn, level));
        // A synthesizer holding part of this segment is terminated with the segment instead of
        // starting a separate http load; otherwise http starts from scratch.
        if (P2pTracker.isEnabled && Objects.equals(syn == null ? null : syn.getSegId(), segId)
                && syn.isAbortable()
        ) {
            EngineLog.debug("syn has partial buffer for " + segId + ", terminate it");
            syn.terminate(segment);
        } else {
            EngineLog.debug("low buffer time, http loadSegment " + segId);
            loadFromHttp(segment);
        }
    }

    @Override
    public void onDataChannelLost(DataChannel peer, long sn, String segId, int level) {
        String peerId = peer.remotePeerId;
        if (LogSettings.isDebugEnabled()) {
            EngineLog.verbose("dc " + peerId + " lost " + sn);
        }
        HlsDataChannel hlsDc = (HlsDataChannel) peer;
        // The shared map entry is removed only when this peer actually listed the segment.
        if (hlsDc.contains(sn, level, SegmentState.ANY)) {
            HlsSegmentIndex channelIndex = hlsDc.segmentIndex;
            if (channelIndex != null) {
                channelIndex.removeSegment(sn, level);
            }
            levelSegmentMap.remove(sn, level);
        }
    }

    @Override
    public void onDataChannelHave(DataChannel peer, long sn, String segId, int level, boolean isReverse, boolean isComplete) {
        HlsDataChannel hlsDc = (HlsDataChannel) peer;
        String peerId = peer.remotePeerId;
        if (LogSettings.isDebugEnabled()) {
            EngineLog.verbose("dc %s have %d level %d", peerId, sn, level);
        }
        // The reverse flag takes precedence, so a message with both flags is recorded as
        // PARTIAL_REVERSE.
        SegmentState state = isReverse
                ? SegmentState.PARTIAL_REVERSE
                : isComplete
                ? SegmentState.COMPLETE
                : SegmentState.PARTIAL_FORWARD;
        // The channel's index is updated while holding the channel's monitor.
        synchronized (hlsDc) {
            HlsSegmentIndex channelIndex = hlsDc.segmentIndex;
            if (channelIndex != null) {
                channelIndex.putSegment(sn, level, segId, state);
            }
        }
        // levelSegmentMap lists only segments this node still lacks.
        if (!localSegments.hasState(sn, level, SegmentState.ANY)) {
            levelSegmentMap.add(sn, level);
        }

        // notify existing peers
        if (peer.isReady()) {
            String synKey = SegmentKeys.makeKey(sn, level);
            // Lets a running synthesizer for this segment consider the announcing peer.
            notifySynthesizer(peer, synKey, segId, sn, level, state);
            if (isLive && loadingSegment == null) {
                checkPeerHealth();
            }
        }
        // A have for the sn a live load is hanging on clears requestingSN and releases the latch,
        // so loadWithNoPrefetch retries peer selection instead of going to http.
        if (isLive && sn == requestingSN) {
            EngineLog.debug("receive requestingSN " + sn + " from " + peerId);
            requestingSN = 0;
            CountDownLatch latch = hangupLatch;
            if (latch != null) {
                latch.countDown();
            }
        }
    }

    @Override
    public void onDataChannelDownloadError(DataChannel peer, String segId, long sn, int level) {
        // Only logged; no index or synthesizer state changes here.
        EngineLog.warn("datachannel download error " + sn + " from " + peer.remotePeerId);
    }

    @Override
    public void handshakePeer(DataChannel peer) {
        if (LogSettings.isDebugEnabled()) {
            EngineLog.verbose("sendMetaData to " + peer.remotePeerId);
        }
        HlsDataChannel dc = (HlsDataChannel) peer;
        // Sends this node's completed segments and peer count; the peer side feeds them to
        // addPeer, whose "field" object becomes its index of this node.
        dc.sendMetadata(localSegments.getCompleted(), true, getPeersNum(), P2pTracker.shareOnlyComplete);
    }
}
