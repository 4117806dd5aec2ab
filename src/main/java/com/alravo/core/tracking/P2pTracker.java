/*
 * Announces over HTTP to get the channel's peer list, then creates an HLS or DASH data channel for
 * each new peer up to maxPeers, keyed by remote id in channels. Messages from the signaling server
 * and signals relayed by peers both pass through handleSignal. It removes rejected peers, answers
 * offers from unknown peers with a new non-initiating channel, and hands other signals to the
 * existing channel. Channel events come back here: open starts the handshake, metadata adds the
 * peer to the scheduler, and close, fail or timeout removes it. start connects signaling, whose
 * onOpen runs announce on the worker pool, and destroy tears all of this down.
 */
package com.alravo.core.tracking;

import android.content.Context;

import com.alravo.core.dash.DashDataChannel;
import com.alravo.core.hls.HlsDataChannel;
import com.alravo.core.p2p.DataChannel;
import com.alravo.core.p2p.DataChannelListener;
import com.alravo.core.p2p.P2pConfig;
import com.alravo.core.p2p.Scheduler;
import com.alravo.core.signaling.SignalListener;
import com.alravo.core.signaling.Signaling;
import com.alravo.core.signaling.SignalingClient;
import com.alravo.core.utils.CommonUtils;
import com.alravo.core.utils.FixedThreadPool;
import com.alravo.core.utils.GsonUtils;
import com.alravo.core.utils.HttpClientBase;
import com.alravo.core.utils.JsonUtils;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import logging.EngineLog;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Engine core for one stream: announces this peer to the tracker, connects to the peers it lists
 * through the signaling server (or signals relayed by peers), and hands open channels to the
 * scheduler. The static fields are the engine-wide switches.
 */
public final class P2pTracker implements DataChannelListener, SignalListener {
    public static final Companion Companion = new Companion();
    public static volatile Context context;
    public static volatile int currentLevel;
    public static volatile boolean isEnabled = true;
    public static volatile boolean announceDisabled;
    public static volatile boolean shareOnlyComplete;
    public static volatile boolean playlistBroadcastDisabled;
    public static volatile int reportLevel;
    // VOD prefetch bounds given by the tracker; -1 leaves VOD prefetch off
    public static volatile long minPrefetchSN = -1;
    public static volatile long fallbackSN;

    /**
     * 16 hex characters taken from a random UUID with its dashes removed.
     */
    public final String peerId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    public final P2pConfig config;
    public final Scheduler scheduler;
    public final String channel;
    public final boolean isLive;
    /**
     * announce writes to this map from a worker pool thread while callbacks also read and change
     * it, so it is a concurrent map.
     */
    public final Map<String, DataChannel> channels = new ConcurrentHashMap<>();
    public final Signaling signaling;
    /**
     * Set by destroy; announce and new incoming offers check it.
     */
    public volatile boolean stopped;

    public P2pTracker(P2pConfig config, Scheduler scheduler, String channel, boolean isLive) {
        this.config = config;
        this.scheduler = scheduler;
        this.channel = channel;
        this.isLive = isLive;
        HttpUrl url = HttpUrl.parse(config.signalUrl.replaceFirst("^ws", "http"));
        String signalUrl = url == null ? config.signalUrl : url.newBuilder().addQueryParameter("id", peerId).build().toString().replaceFirst("^http", "ws");
        this.signaling = new SignalingClient(signalUrl, 30, "main");
        // The listener is set before start() so that onOpen reaches this tracker.
        signaling.setListener(this);
    }

    public void start() {
        signaling.connect();
    }

    public void destroy() {
        // The flag is set first so that an announce or offer arriving during teardown sees it.
        stopped = true;
        signaling.destroy();
        for (DataChannel dc : channels.values()) {
            // Each channel is told to close before it is destroyed; scheduler.breakOffPeer is not
            // called on this path.
            dc.sendClose(false);
            dc.destroy();
        }
        channels.clear();
    }

    // Asks the tracker for the peers of this channel and connects to them
    public void announce() {
        HttpUrl url = HttpUrl.parse(config.announceUrl);
        if (url == null || stopped) {
            return;
        }
        Request request = new Request.Builder().url(url.newBuilder()
                .addQueryParameter("channel", channel).addQueryParameter("id", peerId).build()).build();
        // Blocking request; onOpen runs announce on the worker pool.
        try (Response response = HttpClientBase.Companion.getOkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                EngineLog.warn("announce failed with %d", response.code());
                return;
            }
            // Expects a JSON object with a peers array; any network or parse error is logged and
            // nothing is connected.
            JsonObject json = JsonUtils.parse(response.body().string());
            List<PeerInfo> peers = GsonUtils.INSTANCE.fromJsonArray(JsonUtils.getJsonArray(json, "peers"), PeerInfo.class);
            connectPeers(peers);
        } catch (Exception e) {
            EngineLog.error(CommonUtils.getStackTraceString(e));
        }
    }

    void connectPeers(List<PeerInfo> peers) {
        for (PeerInfo peer : peers) {
            // Skips null ids, this peer and peers already known, and adds none once channels holds
            // maxPeers; for example, with maxPeers 5 and 4 channels only the first acceptable new
            // peer is connected.
            if (peer.id != null && !peer.id.equals(peerId) && !channels.containsKey(peer.id) && channels.size() < config.maxPeers) {
                connectPeer(peer.id, true);
            }
        }
    }

    DataChannel connectPeer(String remotePeerId, boolean initiator) {
        // The streaming type "dash" gives a DashDataChannel; any other type gives an
        // HlsDataChannel.
        DataChannel dc = "dash".equals(scheduler.getStreamingType())
                ? new DashDataChannel(peerId, remotePeerId, initiator, config, this, isLive, channel, config.token, false, null)
                : new HlsDataChannel(peerId, remotePeerId, initiator, config, this, isLive, channel, config.token, null);
        // The channel is stored right away so later signals from that peer find it.
        channels.put(remotePeerId, dc);
        return dc;
    }

    void dropPeer(DataChannel dc) {
        // The two-argument remove succeeds only while this exact channel is still mapped, so a
        // repeated close, fail or timeout for the same channel is handled once.
        if (channels.remove(dc.remotePeerId, dc)) {
            scheduler.breakOffPeer(dc);
            dc.destroy();
        }
    }

    // A signal or reject from fromPeerId, by the signaling server or relayed by a peer
    void handleSignal(String fromPeerId, String action, JsonObject data) {
        DataChannel dc = channels.get(fromPeerId);
        // A reject needs no data; it only removes a known peer.
        if ("reject".equals(action)) {
            if (dc != null) {
                dropPeer(dc);
            }
            return;
        }
        if (data == null) {
            return;
        }
        if (dc == null) {
            // Only an offer may create a channel, so other signals from unknown peers are dropped.
            if (stopped || !"offer".equals(JsonUtils.getString(data, "type"))) {
                return;
            }
            if (channels.size() >= config.maxPeers) {
                // The refusal goes out through the signaling server with fatal set to false.
                signaling.sendReject(fromPeerId, "too many peers", false, null);
                return;
            }
            // The new channel does not initiate, since the remote side sent the offer.
            dc = connectPeer(fromPeerId, false);
        }
        dc.receiveSignal(data);
    }

    @Override
    public void onOpen() {
        // announce blocks on HTTP, so it runs on the worker pool rather than in this callback.
        FixedThreadPool.Companion.getInstance().execute(this::announce);
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onMessage(JsonObject message, String name) {
        String action = JsonUtils.getString(message, "action");
        String from = JsonUtils.getString(message, "from_peer_id");
        // Messages without from_peer_id are ignored; a null action or null data is handled inside
        // handleSignal.
        if (from != null) {
            handleSignal(from, action, JsonUtils.getJsonObject(message, "data"));
        }
    }

    @Override
    public void onDataChannelOpen(DataChannel dc) {
        scheduler.handshakePeer(dc);
    }

    @Override
    public void onDataChannelTimeout(DataChannel dc) {
        dropPeer(dc);
    }

    @Override
    public void onDataChannelSignal(DataChannel dc, JsonObject signal) {
        signaling.sendSignal(dc.remotePeerId, signal, null);
    }

    @Override
    public void onDataChannelPeerSignal(DataChannel dc, String action, String toPeerId, String fromPeerId, JsonObject data, String reason, boolean fatal) {
        // A relayed message addressed to this peer is handled like one from signaling; one for
        // another connected peer is forwarded on that peer's channel, and the rest are dropped.
        if (peerId.equals(toPeerId)) {
            handleSignal(fromPeerId, action, data);
            return;
        }
        DataChannel target = channels.get(toPeerId);
        if (target == null) {
            return;
        }
        if ("signal".equals(action)) {
            target.sendPeerSignal(toPeerId, fromPeerId, data);
        } else {
            target.sendPeerReject(toPeerId, fromPeerId, reason, fatal);
        }
    }

    @Override
    public void onDataChannelPeers(DataChannel dc, List<PeerInfo> peers) {
        // A peer list received from a peer is treated like the tracker's list, still capped by
        // maxPeers.
        connectPeers(peers);
    }

    @Override
    public void onDataChannelGetPeers(DataChannel dc) {
        // Example: with channels A and B open and C not open, a request from A is answered with
        // PEERS listing only B.
        List<PeerInfo> peers = new ArrayList<>();
        for (DataChannel other : channels.values()) {
            if (other != dc && other.open) {
                peers.add(new PeerInfo(other.remotePeerId));
            }
        }
        // LinkedHashMap keeps the keys in insertion order, so event comes before peers.
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("event", "PEERS");
        message.put("peers", peers);
        dc.sendJSON(message);
    }

    @Override
    public void onDataChannelMetaData(DataChannel dc, JsonObject metadata) {
        // A channel enters the scheduler only here, once its metadata arrives; open on its own
        // only starts the handshake.
        scheduler.addPeer(dc, metadata);
    }

    @Override
    public void onDataChannelClose(DataChannel dc, boolean fatal) {
        // Close and fail remove the peer the same way, and the fatal flag is not used.
        dropPeer(dc);
    }

    @Override
    public void onDataChannelFail(DataChannel dc, boolean fatal) {
        dropPeer(dc);
    }

    /**
     * The getters read the static volatile fields, so they return the latest values set on any
     * thread.
     */
    public static final class Companion {
        public Context getContext() {
            return context;
        }

        public long getMinPrefetchSN() {
            return minPrefetchSN;
        }

        public long getFallbackSN() {
            return fallbackSN;
        }
    }
}
