package com.alravo.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alravo.core.HlsSchedulerTest;
import com.alravo.core.p2p.P2pConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
    P2pEngine engine;

    static String get(OkHttpClient client, String url, int expectCode, byte[][] body) throws Exception {
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(expectCode, response.code());
            body[0] = response.body().bytes();
            return new String(body[0], "UTF-8");
        }
    }

    @Test
    public void playlistIsRewrittenAndSegmentServed() throws Exception {
        byte[] seg = HlsSchedulerTest.body(90000);
        origin.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                switch (request.getPath()) {
                    case "/tv/index.m3u8":
                        return new MockResponse().setBody("#EXTM3U\n#EXT-X-MEDIA-SEQUENCE:5\n#EXTINF:4,\nseg5.ts?t=1\n#EXTINF:4,\nseg6.ts\n#EXT-X-ENDLIST\n");
                    case "/tv/seg5.ts?t=1":
                        return new MockResponse().setHeader("Content-Type", "video/mp2t").setBody(new Buffer().write(seg));
                    default:
                        return new MockResponse().setResponseCode(404);
                }
            }
        });
        P2pConfig config = HlsSchedulerTest.config();
        config.signalUrl = origin.url("/signal").toString().replaceFirst("^http", "ws");
        config.announceUrl = origin.url("/announce").toString();
        engine = new P2pEngine(RuntimeEnvironment.getApplication(), config);

        String local = engine.parseStreamUrl(origin.url("/tv/index.m3u8").toString());
        assertTrue(local.startsWith("http://127.0.0.1:" + engine.proxy.getPort() + "/"));
        OkHttpClient client = new OkHttpClient();
        byte[][] body = new byte[1][];
        String playlist = get(client, local, 200, body);
        String[] lines = playlist.split("\n");
        assertEquals("#EXT-X-MEDIA-SEQUENCE:5", lines[1]);
        assertTrue(lines[3].startsWith("http://127.0.0.1:" + engine.proxy.getPort() + "/segment?url="));
        assertTrue(lines[3].endsWith("&sn=5&level=0"));

        get(client, lines[3], 200, body);
        assertArrayEquals(seg, body[0]);
        // a segment the origin cannot serve is a gateway error, not an empty 200
        get(client, lines[5], 502, body);
    }

    @After
    public void tearDown() throws Exception {
        engine.proxy.shutdown();
        engine.destroy();
        origin.shutdown();
    }
}
