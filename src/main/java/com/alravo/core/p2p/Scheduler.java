/*
 * Contract a scheduler offers: read access to traffic counters, health stats and peers, peer
 * lifecycle calls, live playlist exchange, segment loading, and listener registration.
 * BaseScheduler implements every method except getStreamingType, handshakePeer and loadSegment.
 */
package com.alravo.core.p2p;

import com.google.gson.JsonObject;
import com.alravo.core.abs.PlaylistEntry;
import com.alravo.core.segment.SegmentBase;
import com.alravo.core.tracking.HealthStats;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public interface Scheduler {
    HealthStats getHealth();

    AtomicInteger getHttpDownloaded();

    List<DataChannel> getInactivePeers();

    long getLoadingSN();

    long getMediaLoadTs();

    AtomicInteger getMediaRequests();

    AtomicInteger getP2pDownloaded();

    P2pStatisticsListener getP2pListener();

    AtomicInteger getP2pUploaded();

    List<DataChannel> getPeers();

    int getPeersNum();

    /**
     * BaseScheduler returns null here for VOD, for an unknown URL, and when no peer holds a
     * sequence one or two ahead of the local one.
     */
    PlaylistEntry getPlaylistFromPeer(String playlistUrl);

    String getStreamingType();

    void requestPeers();

    void addPeer(DataChannel peer, JsonObject metadata);
    void breakOffPeer(DataChannel peer);
    void handshakePeer(DataChannel peer);
    void broadcastPlaylist(String playlistUrl, String playlistData, long sn);
    void setP2pListener(P2pStatisticsListener listener);
    void destroy();
    SegmentBase loadSegment(SegmentBase segment);
    /**
     * In BaseScheduler these four methods subtract the given amount from the matching atomic
     * counter.
     */
    void decreHttpDownloadedBy(int size);
    void decreMediaRequestsBy(int size);
    void decreP2pDownloadedBy(int size);
    void decreP2pUploadedBy(int size);

}
