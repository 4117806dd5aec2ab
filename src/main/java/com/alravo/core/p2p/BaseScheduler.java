/*
 * Base for a P2P segment scheduler. It holds the table of connected data channels, the traffic
 * counters, the segment cache and the per-URL playlist sequences, and leaves peer release, peer
 * health checks and task startup to subclasses. The constructor posts a ConnCheckTask and, for VOD
 * only, a PeerCheckTask on the main-looper handler, and destroy removes them again. Byte counts
 * are turned into KB, added to both the counters and HealthStats, and reported to the statistics
 * listener on the main thread. broadcastPlaylist and getPlaylistFromPeer share playlistSeqs to
 * exchange live playlists, and notifySynthesizer places a peer into the forward or reverse slot of
 * a pending synthesizer.
 */
package com.alravo.core.p2p;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.alravo.core.abs.PlaylistEntry;
import com.alravo.core.logger.LogSettings;
import com.alravo.core.segment.SegmentBase;
import com.alravo.core.segment.SegmentManager;
import com.alravo.core.segment.SegmentState;
import com.alravo.core.tracking.HealthStats;
import com.alravo.core.tracking.P2pTracker;
import com.alravo.core.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseScheduler implements Scheduler, DataChannelMsgListener {
    /**
     * Set once in the constructor to the configured HTTP load time plus 1500 ms; for example, 3000
     * becomes 4500.
     */
    public long deadlineMs;
    public boolean isLive;
    public volatile long loadingSN;
    /**
     * Read by computeCheckDelay to space peer checks; PeerCheckTask resets it to 0 after each
     * check.
     */
    public int loadedPeers;
    public int level;
    public boolean running;
    public int peerLevel;
    public volatile boolean httpFallback;
    public P2pStatisticsListener statisticsListener;
    public final SpeedTracker speedTracker;
    public final HealthStats health;
    public volatile SegmentBase currentSegment;
    public volatile boolean p2pEnabled;
    public PeerTable peerTable;
    public long mediaLoadTs;
    /**
     * These three traffic counters hold whole KB, not bytes, and the decre methods subtract from
     * them.
     */
    public AtomicInteger p2pDownloaded;
    public AtomicInteger p2pUploaded;
    public AtomicInteger httpDownloaded;
    public AtomicInteger mediaRequests;
    /**
     * Looked up by id in notifySynthesizer, and each entry is cast to Synthesizer.
     */
    public final DestroyerRegistry synthesizers;
    public final DestroyerRegistry httpStreams;
    public final Object lock;
    public volatile SegmentManager segmentManager;
    /**
     * Last local sequence per playlist URL. broadcastPlaylist writes it and getPlaylistFromPeer
     * reads it; it is a plain HashMap with no locking.
     */
    public final Map<String, Long> playlistSeqs;
    public P2pConfig config;
    public int retryCount;
    /**
     * Every listener notification and both periodic check tasks run through this main-looper
     * handler, which is why destroy can cancel them all at once.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Builds every counter, registry and the segment manager before calling the abstract
     * startTasks, so that method sees a fully set-up scheduler.
     */
    public BaseScheduler(P2pConfig config, P2pStatisticsListener statisticsListener, boolean isLive) {
        this.health = new HealthStats();
        peerTable = new PeerTable();

        mediaLoadTs = System.currentTimeMillis();

        running = true;
        p2pDownloaded = new AtomicInteger(0);
        p2pUploaded = new AtomicInteger(0);
        httpDownloaded = new AtomicInteger(0);
        mediaRequests = new AtomicInteger(0);
        synthesizers = new DestroyerRegistry();
        httpStreams = new DestroyerRegistry();
        lock = new Object();

        playlistSeqs = new HashMap<>();
        speedTracker = new SpeedTracker();

        this.config = config;
        this.statisticsListener = statisticsListener;
        this.isLive = isLive;

        deadlineMs = config.getHttpLoadTime() + 1500;

        ConnCheckTask connCheckTask = new ConnCheckTask(this);
        // The first connection check runs after 40 s, and ConnCheckTask reposts itself at the same
        // interval from then on.
        mainHandler.postDelayed(connCheckTask, 40000);

        PeerCheckTask peerCheckTask = new PeerCheckTask(this);
        // Only a VOD scheduler schedules periodic peer health checks.
        if (!isLive) {
            // loadedPeers is still 0 here, so the first peer check comes 3000 ms after
            // construction.
            mainHandler.postDelayed(peerCheckTask, computeCheckDelay());
        }

        long cacheSize = config.getDiskCacheLimit();
        // A live scheduler gets a disk cache limit of 0, leaving it the memory cache only.
        if (isLive) {
            cacheSize = 0;
        }

        // Together with the disk limit chosen above, this count sizes the SegmentManager below.
        int memCount = config.getMemoryCacheCountLimit();

        if (LogSettings.isDebugEnabled()) {
            logging.SchedulerLog.debug("scheduler cacheDir: " + P2pTracker.Companion.getContext());
        }
        this.segmentManager = new SegmentManager(memCount, cacheSize, P2pTracker.Companion.getContext());
        startTasks();
    }

    public abstract void releasePeer(String peerId);

    public abstract void checkPeerHealth();

    public abstract void startTasks();

    /**
     * Linear in the number of peers loaded since the last check. For example, 1 peer gives 1000 ms
     * and 3 peers give (0.99 + 0.67) * 1000 = 1660 ms, while no peers falls back to 3000 ms.
     */
    public final long computeCheckDelay() {
         return this.loadedPeers == 0 ? 3000 : (long) ((0.33 * this.loadedPeers + 0.67) * 1000);
    }

    public final void setPeerLevel(int level) {
        this.peerLevel = level;
    }

    protected final Long bufferedDuration() {
        return this.config.getPlayerInteractor().onBufferedDuration();
    }

    // Asks the player on the main thread, waiting at most 100 ms; -1 on failure
    public final long getBufferedDuration() {
        FutureTask<Long> task = new FutureTask<Long>(this::bufferedDuration);
        mainHandler.post(task);
        try {
            return task.get(100, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            logging.SchedulerLog.error(CommonUtils.getStackTraceString(e));
            return -1L;
        }
    }

    /**
     * Bytes are cut down to whole KB, so 1500 bytes count as 1 KB. A value of 1023 adds 0 but
     * still posts a notification, and non-positive input is ignored.
     */
    public final void trackHttpBytes(final int bytes) {
        if (bytes <= 0) {
            return;
        }
        final int httpKB = bytes / 1024;
        this.health.httpKB += httpKB;
        this.httpDownloaded.addAndGet(httpKB);
        // The counters are updated at once on the calling thread, while the listener is told later
        // on the main thread.
        StatisticsNotifier host = new StatisticsNotifier(this);
        mainHandler.post(() -> StatisticsNotifier.notifyHttpDownloaded(host, httpKB));
    }

    public final void trackP2pBytes(final int bytes, final int speed) {
        if (bytes <= 0) {
            return;
        }
        // The KB value is added to both the health stats and p2pDownloaded. The speed argument
        // is passed only to the listener.
        int p2pKB = bytes / 1024;
        this.p2pDownloaded.addAndGet(p2pKB);
        this.health.p2pDownKB += p2pKB;
        // The listener is read inside the posted runnable, so a listener that destroy has already
        // cleared is simply skipped.
        mainHandler.post(() -> {
            P2pStatisticsListener listener = statisticsListener;
            if (listener != null) {
                listener.onP2pDownloaded(p2pKB, speed);
            }
        });
    }

    /**
     * Mirrors trackP2pBytes but for uploads: the value is cut to whole KB, added to p2pUpKB and
     * p2pUploaded, and the listener is notified on the main thread.
     */
    public final void trackP2pUploaded(int bytes, final int speed) {
        if (bytes <= 0) {
            return;
        }
        int p2pKB = bytes / 1024;
        this.health.p2pUpKB += p2pKB;
        this.p2pUploaded.addAndGet(p2pKB);
        mainHandler.post(() -> {
            P2pStatisticsListener listener = statisticsListener;
            if (listener != null) {
                listener.onP2pUploaded(p2pKB, speed);
            }
        });
    }

    /**
     * Puts the peer into a free channel slot of the pending synthesizer and asks it for the
     * segment. The forward (primary) slot needs PARTIAL_FORWARD or COMPLETE, and the reverse
     * (secondary) slot needs PARTIAL_REVERSE or COMPLETE. An unknown synId does nothing.
     */
    public final void notifySynthesizer(DataChannel peer, String synId, String segId, long sn, int level, SegmentState state) {
        Synthesizer synInstance = (Synthesizer) this.synthesizers.get(synId);
        if (synInstance == null) {
            return;
        }
        String synSid = synInstance.getSegId();
        // The segment-id check is skipped when either id is null.
        if (segId != null && synSid != null && !segId.equals(synSid)) {
            logging.SchedulerLog.warn("notifySynthesizer segId " + segId + " not match " + synSid);
            return;
        }
        if (synInstance.hasBothChannels()) {
            return;
        }
        // Skips the peer after a range retry or when under 400 ms are left before waitDeadline;
        // for example, a deadline 300 ms away is ignored. A waitDeadline of 0 or less turns off
        // the time check.
        boolean closeToDeadline = false;
        if (synInstance.rangeRetried) {
            closeToDeadline = true;
        } else if (synInstance.waitDeadline > 0 && synInstance.waitDeadline - System.currentTimeMillis() < 400) {
            closeToDeadline = true;
        }
        if (closeToDeadline) {
            logging.SchedulerLog.info("almost deadline, ignored");
            return;
        }
        boolean reverse = false;
        // With no channel yet, a synthesizer that has a forward offset takes the peer in reverse.
        // Otherwise the peer goes forward, but only while reverseOffset is below the piece's
        // attachment count.
        if (synInstance.noChannels()) {
            if (synInstance.hasForwardOffset() && (state == SegmentState.PARTIAL_REVERSE || state == SegmentState.COMPLETE)) {
                synInstance.setSecondaryChannel(peer);
                reverse = true;
            } else if ((synInstance.reverseOffset < synInstance.pieceMsg.attachments) && (state == SegmentState.PARTIAL_FORWARD || state == SegmentState.COMPLETE)) {
                synInstance.setPrimaryChannel(peer);
            } else {
                return;
            }
        } else if (!synInstance.hasPrimary() && (state == SegmentState.PARTIAL_FORWARD || state == SegmentState.COMPLETE)) {
            synInstance.setPrimaryChannel(peer);
        } else if (synInstance.hasSecondary() || !(state == SegmentState.PARTIAL_REVERSE || state == SegmentState.COMPLETE)) {
            return;
        } else {
            synInstance.setSecondaryChannel(peer);
            reverse = true;
        }
        // reverse is true only when the peer went into the secondary slot.
        peer.sendRequest(segId, sn, level, true, reverse);
    }

    // With a ready peer: both flags false picks randomly (80%), otherwise follows loadedFromHttp
    public final boolean shouldSwitchToHttp(boolean loadedFromHttp, boolean peerResourceAbsent) {
        // Both flags are cleared on every call, including calls that return false.
        this.p2pEnabled = false;
        this.httpFallback = false;

        if (!hasReadyPeer()) {
            return false;
        }
        if (loadedFromHttp || peerResourceAbsent) {
            // This reduces to returning loadedFromHttp. (true, false) and (true, true) give true,
            // and (false, true) gives false.
            return (!loadedFromHttp || !peerResourceAbsent) ? loadedFromHttp : true;
        }
        if (Math.random() > 0.2d) {
            return true;
        }
        return false;
    }

    /**
     * Returns true at the first channel that reports ready. An empty table gives false, and in
     * debug mode the progress of each channel checked before a ready one is logged.
     */
    public final boolean hasReadyPeer() {
        Map<String, DataChannel> peers = this.peerTable.peers;
        if (!peers.isEmpty()) {
            for (DataChannel channel : peers.values()) {
                if (channel.isReady()) {
                    return true;
                }
                if (LogSettings.isDebugEnabled()) {
                    logging.SchedulerLog.debug(channel.remotePeerId + " peer connect " + channel.open + " downloading " + channel.downloading + " sn " + channel.currentPiece.sn + " packets " + (channel.currentPiece.attachments - channel.remainingAttachments) + " total " + channel.currentPiece.attachments);
                }
            }
        }
        return false;
    }

    @Override
    public void addPeer(DataChannel dataChannel, JsonObject metadata) {
        // put replaces any channel already stored under the same remote peer id, and the scheduler
        // becomes the channel's message listener.
        this.peerTable.peers.put(dataChannel.remotePeerId, dataChannel);
        dataChannel.msgListener = this;
        notifyPeerListChanged();

        logging.SchedulerLog.info("add peer " + dataChannel.remotePeerId + ", now has " + getPeersNum() + " peers");
        // Asks for more peers only from a peer that is not on a mobile network and whose
        // connection this side started, when this side has five or fewer peers after adding it and
        // the peer reports more than one peer.
        if (!dataChannel.mobileNet && dataChannel.initiator && getPeersNum() <= 5 && dataChannel.peerCount > 1) {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("event", "GET_PEERS");
            dataChannel.sendJSON(json);
        }

    }

    @Override
    public void breakOffPeer(DataChannel peer) {
        // releasePeer runs while the channel is still in the table, and the channel is removed
        // from the table only afterwards.
        releasePeer(peer.remotePeerId);
        this.peerTable.peers.remove(peer.remotePeerId);
        notifyPeerListChanged();
    }

    // Sends the playlist to at most the first five peers that do not yet have this sequence
    @Override
    public void broadcastPlaylist(String url, String data, long seq) {
        if (!isLive) {
            return;
        }
        if (!P2pTracker.playlistBroadcastDisabled) {
            logging.SchedulerLog.info("broadcast playlist seq " + seq);
            int visited = 0;
            Iterator<DataChannel> it = this.peerTable.snapshot().iterator();
            // Every visited peer counts toward the limit of five, including ones already up to
            // date; the local sequence is recorded even when broadcasting is disabled or this
            // scheduler is not live.
            while (visited < 5 && it.hasNext()) {
                DataChannel peer = it.next();
                visited++;
                PlaylistEntry known = peer.playlists.get(url);
                if (known == null || known.seq < seq) {
                    Map<String, Object> payload = new LinkedHashMap<>();
                    payload.put("event", "PLAYLIST");
                    payload.put("url", url);
                    payload.put("data", data);
                    payload.put("seq", seq);
                    // The peer's entry is updated before sending, so a later broadcast of the same
                    // sequence skips this peer.
                    peer.playlists.put(url, new PlaylistEntry(seq, data));
                    peer.sendJSON(payload);
                }
            }
        }
        this.playlistSeqs.put(url, seq);
    }

    @Override
    public void destroy() {
        logging.SchedulerLog.info("destroy BtScheduler");
        // Each channel is sent a close and then destroyed before the table is emptied.
        for (Map.Entry<String, DataChannel> entry : this.peerTable.peers.entrySet()) {
            entry.getValue().sendClose(false);
            entry.getValue().destroy();
        }
        this.peerTable.peers.clear();
        notifyPeerListChanged();
        this.segmentManager.clear();
        // This clears every callback on this scheduler's handler, stopping its periodic check tasks.
        mainHandler.removeCallbacksAndMessages(null);
        this.statisticsListener = null;
    }

    @Override
    public void decreHttpDownloadedBy(int downloaded) {
        this.httpDownloaded.addAndGet(-downloaded);
    }

    @Override
    public void decreMediaRequestsBy(int requests) {
        this.mediaRequests.addAndGet(-requests);
    }

    @Override
    public void decreP2pDownloadedBy(int downloaded) {
        this.p2pDownloaded.addAndGet(-downloaded);
    }

    @Override
    public void decreP2pUploadedBy(int uploaded) {
        this.p2pUploaded.addAndGet(-uploaded);
    }

    public final void notifyPeerListChanged() {
        // The id list is copied now, so changes to the table after this call do not alter the list
        // that gets posted.
        final ArrayList<String> ids = new ArrayList<>(this.peerTable.peers.keySet());
        StatisticsNotifier host = new StatisticsNotifier(this);
        mainHandler.post(() -> StatisticsNotifier.notifyPeers(host, ids));
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public HealthStats getHealth() {
        return this.health;
    }

    public AtomicInteger getHttpDownloaded() {
        return this.httpDownloaded;
    }

    /**
     * Returns peers with no data received for more than 150 whole seconds, oldest first. Integer
     * division means 150.9 s does not count, but 151 s does.
     */
    public List<DataChannel> getInactivePeers() {
        long now = System.currentTimeMillis();
        ArrayList<DataChannel> result = new ArrayList<>();
        List<DataChannel> peers = this.peerTable.snapshot();
        Iterator<DataChannel> it = peers.iterator();
        while (it.hasNext()) {
            DataChannel peer = it.next();
            if ((now - peer.lastRecvTime) / 1000 > 150) {
                result.add(peer);
            }
        }
        if (!result.isEmpty()) {
            Comparator<DataChannel> cmp = (first, second) -> (int) (first.lastRecvTime - second.lastRecvTime);
            // A single-element list is returned without sorting.
            if (result.size() > 1) {
                Collections.sort(result, cmp);
            }
        }
        return result;
    }

    public long getLoadingSN() {
        return this.loadingSN;
    }

    public long getMediaLoadTs() {
        return this.mediaLoadTs;
    }

    public AtomicInteger getMediaRequests() {
        return this.mediaRequests;
    }

    public AtomicInteger getP2pDownloaded() {
        return this.p2pDownloaded;
    }

    public P2pStatisticsListener getP2pListener() {
        return this.statisticsListener;
    }

    public AtomicInteger getP2pUploaded() {
        return this.p2pUploaded;
    }

    public List<DataChannel> getPeers() {
        return this.peerTable.snapshot();
    }

    public int getPeersNum() {
        return this.peerTable.peers.size();
    }

    // Returns the first peer playlist that is at most two sequences ahead of the local one
    public PlaylistEntry getPlaylistFromPeer(String url) {
        if (isLive) {
            Long localSeq = this.playlistSeqs.get(url);
            // With no local sequence recorded for the URL yet, no peer playlist is offered.
            if (localSeq == null) {
                return null;
            }
            long localSeqNum = localSeq;
            // Accepted peer sequences are in localSeq+1 to localSeq+2; e.g. local 10 accepts 11 or
            // 12. VOD schedulers always get null.
            long minimumSeq = 2 + localSeqNum;

            // Peers are checked in snapshot order, and the first one in range wins.
            for (DataChannel peer : this.peerTable.snapshot()) {
                if (peer.playlists.containsKey(url)) {
                    PlaylistEntry playlist = peer.playlists.get(url);
                    if (playlist != null) {
                        long seq = playlist.seq;
                        if (seq <= localSeqNum || seq > minimumSeq) {
                            playlist = null;
                        }
                    }
                    if (playlist != null) {
                        return playlist;
                    }
                }
            }
            return null;
        }
        return null;
    }

    @Override
    public void onDataChannelDisconnect(DataChannel dataChannel) {
        // Unlike breakOffPeer, both disconnect and abort release the peer but leave its channel in
        // peerTable.
        releasePeer(dataChannel.remotePeerId);
    }

    @Override
    public void onDataChannelPieceAbort(DataChannel dataChannel, long sn, String segId, int level, String reason) {
        logging.SchedulerLog.warn("peer " + dataChannel.remotePeerId + " download aborted, reason " + reason);
        releasePeer(dataChannel.remotePeerId);
    }

    @Override
    public void onDataChannelPieceAck(DataChannel dataChannel, String segId, long sn, int level, int size, int bandwidth) {
        // An acknowledgement with a positive size counts as an upload, and the reported bandwidth
        // is passed on as the speed.
        if (size > 0) {
            trackP2pUploaded(size, bandwidth);
            logging.SchedulerLog.info("Uploaded seg " + segId + " size " + size + " to " + dataChannel.remotePeerId);
        }
    }

    @Override
    public void setP2pListener(P2pStatisticsListener listener) {
        this.statisticsListener = listener;
    }

    @Override
    public void requestPeers() {
        logging.SchedulerLog.info("request peers from peer");
        List<DataChannel> peers = this.peerTable.snapshot();
        Iterator<DataChannel> it = peers.iterator();
        while (it.hasNext()) {
            DataChannel peer = it.next();
            if (!peer.mobileNet && !peer.superPeer) {
                Map<String, Object> payload = new LinkedHashMap<>();
                payload.put("event", "GET_PEERS");
                peer.sendJSON(payload);
            }
        }
    }
}
