/*
 * Runs two P2pTracker engines against two in-process servers. The origin holds segment bodies, and
 * the signal server both answers announce requests and relays WebSocket messages between peers.
 * The signal server's announce reply lists every other connected peer id, and the socket relay
 * forwards each JSON message to the socket named in its to_peer_id. Each test starts engine a and
 * waits until its socket is registered, then starts b so that b's announce lists a. tearDown
 * destroys each tracker and its scheduler before shutting both servers.
 */
package com.alravo.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alravo.core.hls.HlsScheduler;
import com.alravo.core.p2p.P2pConfig;
import com.alravo.core.segment.HlsSegment;
import com.alravo.core.tracking.P2pTracker;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class TwoEnginesTest {
    /**
     * The segment test queues one body here, so a request count of 1 shows that the second engine
     * never fetched from the origin.
     */
    MockWebServer origin = new MockWebServer();
    MockWebServer signal = new MockWebServer();
    // signaling relay and tracker: sockets by peer id
    Map<String, WebSocket> sockets = new ConcurrentHashMap<>();
    /**
     * Assigned inside the tests; tearDown skips whichever is still null when a test fails before
     * starting both engines.
     */
    P2pTracker a, b;

    /**
     * Polls up to 100 times at 100 ms, about ten seconds, then asserts once more, so a condition
     * that never holds fails the test instead of passing silently.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) Thread.sleep(100);
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The live flag goes to both the scheduler and the tracker; the tracker is started before it
     * is returned.
     */
    P2pTracker engine(boolean live) {
        P2pConfig config = HlsSchedulerTest.config();
        config.signalUrl = signal.url("/signal").toString().replaceFirst("^http", "ws");
        config.announceUrl = signal.url("/announce").toString();
        P2pTracker tracker = new P2pTracker(config, new HlsScheduler(config, null, live), "ch", live);
        tracker.start();
        return tracker;
    }

    @Before
    public void setUp() {
        // The tracker's context is static and must be set before any engine is built.
        P2pTracker.context = RuntimeEnvironment.getApplication();
        signal.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Both announce and signal requests carry the caller's id; the upgrade listener
                // below captures it so relayed messages can be stamped with their sender.
                String id = request.getRequestUrl().queryParameter("id");
                if (request.getPath().startsWith("/announce")) {
                    StringBuilder peers = new StringBuilder();
                    // Builds a JSON list that excludes the caller, e.g. sockets {a} and a request
                    // from b give {"peers":[{"id":"a"}]}; with no other peers the list is empty.
                    for (String other : sockets.keySet()) if (!other.equals(id)) peers.append(peers.length() > 0 ? "," : "").append("{\"id\":\"").append(other).append("\"}");
                    return new MockResponse().setBody("{\"peers\":[" + peers + "]}");
                }
                // Any path other than /announce is treated as the signal socket.
                return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                    @Override
                    public void onOpen(WebSocket ws, Response response) {
                        // Registering on open is what the tests' sockets.size() waits observe.
                        sockets.put(id, ws);
                    }

                    @Override
                    public void onMessage(WebSocket ws, String text) {
                        JsonObject msg = JsonParser.parseString(text).getAsJsonObject();
                        // remove strips to_peer_id before forwarding; a message for an unknown
                        // peer is dropped below.
                        WebSocket to = sockets.get(msg.remove("to_peer_id").getAsString());
                        msg.addProperty("from_peer_id", id);
                        if (to != null) to.send(msg.toString());
                    }

                    @Override
                    public void onClosing(WebSocket ws, int code, String reason) {
                        // Answers the close so the handshake completes when an engine is
                        // destroyed.
                        ws.close(code, null);
                    }
                });
            }
        });
    }

    @Test
    public void segmentGoesFromOnePeerToTheOther() throws Exception {
        byte[] data = HlsSchedulerTest.body(200000);
        origin.enqueue(new MockResponse().setBody(new Buffer().write(data)));
        String url = origin.url("/v/7.ts").toString();

        a = engine(false);
        // Waiting for a's socket first guarantees that b's announce includes a.
        await(() -> sockets.size() == 1);
        HlsScheduler schedA = (HlsScheduler) a.scheduler;
        // With no peers yet, engine a loads sequence 7 from the origin, consuming the only queued
        // response.
        assertArrayEquals(data, HlsSchedulerTest.read(schedA.loadSegment(new HlsSegment(7, "v/7.ts", 0, url))));
        // The segment must be stored before a can offer it to b.
        await(() -> schedA.segmentManager.contains("v/7.ts"));

        b = engine(false);
        HlsScheduler schedB = (HlsScheduler) b.scheduler;
        // b must know that a holds sequence 7 at level 0 and have a ready peer; otherwise it would
        // go to the origin.
        await(() -> schedB.levelSegmentMap.forLevel(0).containsKey(7L) && schedB.hasReadyPeer());
        assertArrayEquals(data, HlsSchedulerTest.read(schedB.loadSegment(new HlsSegment(7, "v/7.ts", 0, url))));
        // A single origin request proves that b's copy came from a.
        assertEquals(1, origin.getRequestCount());
        // The peer-download counter may update after loadSegment returns, so it is waited for.
        await(() -> schedB.p2pDownloaded.get() > 0);
    }

    // A live peer's newer playlist (one sequence ahead) is taken instead of fetching it
    @Test
    public void livePlaylistIsSharedBetweenPeers() throws Exception {
        a = engine(true);
        await(() -> sockets.size() == 1);
        b = engine(true);
        HlsScheduler schedA = (HlsScheduler) a.scheduler, schedB = (HlsScheduler) b.scheduler;
        // Each side must count the other as a peer before broadcasts can reach it.
        await(() -> schedA.getPeersNum() == 1 && schedB.getPeersNum() == 1);
        schedB.broadcastPlaylist("http://cdn/live.m3u8", "#EXTM3U seq 9", 9);
        // a's playlist carries sequence 10, one ahead of b's 9, so b should hold a's version.
        schedA.broadcastPlaylist("http://cdn/live.m3u8", "#EXTM3U seq 10", 10);
        await(() -> schedB.getPlaylistFromPeer("http://cdn/live.m3u8") != null);
        assertEquals("#EXTM3U seq 10", schedB.getPlaylistFromPeer("http://cdn/live.m3u8").data);
    }

    @After
    public void tearDown() throws Exception {
        for (P2pTracker t : new P2pTracker[]{a, b}) {
            if (t != null) {
                t.destroy();
                // The scheduler is destroyed separately from its tracker.
                t.scheduler.destroy();
            }
        }
        signal.shutdown();
        origin.shutdown();
    }
}
