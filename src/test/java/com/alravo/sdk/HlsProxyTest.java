package com.alravo.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alravo.core.HlsSchedulerTest;
import com.alravo.core.dash.DashScheduler;
import com.alravo.core.p2p.P2pConfig;

import live.onlyp.hypersonic.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class HlsProxyTest {
    MockWebServer origin = new MockWebServer();
    /**
     * second is only set in the two-viewer test; tearDown checks it for null.
     */
    P2pEngine engine, second;

    /**
     * Asserts the status first, then hands the raw bytes out through body[0] (a one-slot array
     * used as an out parameter) and returns them as UTF-8 text.
     */
    static String get(OkHttpClient client, String url, int expectCode, byte[][] body) throws Exception {
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(expectCode, response.code());
            body[0] = response.body().bytes();
            return new String(body[0], "UTF-8");
        }
    }

    // The segment addresses a player takes from an MPD: each sourceURL/media on the BaseURL
    static List<String> segmentAddresses(String mpd) {
        // The greedy (?s).* before <BaseURL> picks the last BaseURL element. The MPD must contain
        // one with an absolute http(s) URL; otherwise the whole document is left in place and
        // HttpUrl.get throws.
        HttpUrl base = HttpUrl.get(mpd.replaceAll("(?s).*<BaseURL>(.*?)</BaseURL>.*", "$1"));
        List<String> addresses = new ArrayList<>();
        Matcher m = Pattern.compile("(?:sourceURL|media)=\"([^\"]+)\"").matcher(mpd);
        while (m.find()) {
            addresses.add(base.resolve(m.group(1)).toString());
        }
        return addresses;
    }

    @Test
    public void mpdNamesTheProxysSegmentAddresses() throws Exception {
        engine = new P2pEngine(RuntimeEnvironment.getApplication(), HlsSchedulerTest.config());
        String mpd = get(new OkHttpClient(), engine.parseStreamUrl(StandIn.base() + "dash/stream.mpd"), 200, new byte[1][]);
        List<String> addresses = segmentAddresses(mpd);
        // This MPD names three segments, and each must point back at the proxy under /dash/.
        assertEquals(3, addresses.size());
        for (String address : addresses) {
            assertTrue(address, address.startsWith("http://127.0.0.1:" + engine.proxy.getPort() + "/dash/"));
        }
    }

    // A second viewer of a DASH stream gets a segment from the first viewer's engine, not the origin
    @Test
    public void dashSegmentGoesFromOneViewerToTheNext() throws Exception {
        // The expected bytes come from the stub file, resolved against the working directory.
        byte[] seg = Files.readAllBytes(Paths.get("stubs/server/data/dash/segment1.m4s"));
        String mpdUrl = StandIn.base() + "dash/stream.mpd", segId = StandIn.base() + "dash/segment1.m4s";
        // StandIn's server is shared between tests, so its count is read as a baseline before
        // anything is fetched.
        long before = StandIn.requests("GET /dash/segment1.m4s");
        OkHttpClient client = new OkHttpClient();
        byte[][] body = new byte[1][];
        engine = new P2pEngine(RuntimeEnvironment.getApplication(), HlsSchedulerTest.config());
        get(client, segmentAddresses(get(client, engine.parseStreamUrl(mpdUrl), 200, body)).get(1), 200, body);
        // The first viewer's fetch goes to the origin, adding one request for this segment.
        assertArrayEquals(seg, body[0]);

        second = new P2pEngine(RuntimeEnvironment.getApplication(), HlsSchedulerTest.config());
        String next = segmentAddresses(get(client, second.parseStreamUrl(mpdUrl), 200, body)).get(1);
        DashScheduler viewer = (DashScheduler) second.proxy.scheduler;
        // Until the second engine counts a peer holding segId and has a ready peer, its request
        // would go to the origin.
        StandIn.await(() -> viewer.peerSegments.counts.containsKey(segId) && viewer.hasReadyPeer());
        get(client, next, 200, body);
        assertArrayEquals(seg, body[0]);
        // Exactly one origin request since the baseline: the first viewer's.
        assertEquals(before + 1, StandIn.requests("GET /dash/segment1.m4s"));
    }

    // A ranged DASH segment request is answered 206 with its Content-Range
    @Test
    public void rangedDashSegmentIsPartial() throws Exception {
        byte[] part = HlsSchedulerTest.body(100);
        // Queued responses are served in order: first the MPD, then the 206 segment.
        origin.enqueue(new MockResponse().setBody("<MPD type=\"static\"/>"));
        origin.enqueue(new MockResponse().setResponseCode(206).setBody(new Buffer().write(part)));
        engine = new P2pEngine(RuntimeEnvironment.getApplication(), HlsSchedulerTest.config());
        String mpd = engine.parseStreamUrl(origin.url("/v/stream.mpd").toString());
        OkHttpClient client = new OkHttpClient();
        get(client, mpd, 200, new byte[1][]);
        // The segment address is derived from the proxied MPD address by swapping the file name.
        Request request = new Request.Builder().url(mpd.replace("stream.mpd", "seg.m4s")).header("Range", "bytes=100-199").build();
        try (Response response = client.newCall(request).execute()) {
            assertEquals(206, response.code());
            // The proxy answers with the requested bounds and an unknown total, given as *.
            assertEquals("bytes 100-199/*", response.header("Content-Range"));
            assertArrayEquals(part, response.body().bytes());
        }
        // Discards the MPD request; the next one taken is the segment request, which must carry
        // the player's Range header unchanged.
        origin.takeRequest();
        assertEquals("bytes=100-199", origin.takeRequest().getHeader("Range"));
    }

    @Test
    public void playlistIsRewrittenAndSegmentServed() throws Exception {
        byte[] seg = HlsSchedulerTest.body(90000);
        origin.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                switch (request.getPath()) {
                    case "/tv/index.m3u8":
                        // The media sequence is 5. seg5 keeps a query string that must survive the
                        // proxy round trip, and seg6 falls to the 404 default.
                        return new MockResponse().setBody("#EXTM3U\n#EXT-X-MEDIA-SEQUENCE:5\n#EXTINF:4,\nseg5.ts?t=1\n#EXTINF:4,\nseg6.ts\n#EXT-X-ENDLIST\n");
                    case "/tv/seg5.ts?t=1":
                        return new MockResponse().setHeader("Content-Type", "video/mp2t").setBody(new Buffer().write(seg));
                    default:
                        return new MockResponse().setResponseCode(404);
                }
            }
        });
        P2pConfig config = HlsSchedulerTest.config();
        // Signal and announce are pointed at the origin, whose dispatcher answers them with 404.
        config.signalUrl = origin.url("/signal").toString().replaceFirst("^http", "ws");
        config.announceUrl = origin.url("/announce").toString();
        engine = new P2pEngine(RuntimeEnvironment.getApplication(), config);

        String local = engine.parseStreamUrl(origin.url("/tv/index.m3u8").toString());
        assertTrue(local.startsWith("http://127.0.0.1:" + engine.proxy.getPort() + "/"));
        OkHttpClient client = new OkHttpClient();
        byte[][] body = new byte[1][];
        String playlist = get(client, local, 200, body);
        // Lines: 0 #EXTM3U, 1 the sequence tag, 2 and 4 EXTINF, 3 seg5, 5 seg6.
        String[] lines = playlist.split("\n");
        assertEquals("#EXT-X-MEDIA-SEQUENCE:5", lines[1]);
        assertTrue(lines[3].startsWith("http://127.0.0.1:" + engine.proxy.getPort() + "/segment?url="));
        // seg5 is the first entry after MEDIA-SEQUENCE:5, so it is numbered sn=5, at level 0.
        assertTrue(lines[3].endsWith("&sn=5&level=0"));

        get(client, lines[3], 200, body);
        assertArrayEquals(seg, body[0]);
        // a segment the origin cannot serve is a gateway error, not an empty 200
        get(client, lines[5], 502, body);
    }

    @After
    public void tearDown() throws Exception {
        // The proxy is shut before the engine is destroyed; the second engine only has its proxy
        // shut.
        engine.proxy.shutdown();
        engine.destroy();
        if (second != null) {
            second.proxy.shutdown();
        }
        origin.shutdown();
    }
}
