/*
 * Tests the HLS scheduler against a local mock origin server under Robolectric. Each test gets a
 * fresh server and scheduler, loads segments over HTTP, and checks that a later load of the same
 * segment comes from the cache with no second request. Static helpers build the shared config,
 * reproducible random bodies, and a reader that returns a segment's buffer or drains its stream;
 * the DASH tests reuse the config helper. Other tests cover chunked bodies, the segment waiter
 * registry, and destroying one scheduler while another keeps its periodic check.
 */
package com.alravo.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alravo.core.download.SegmentWaiter;
import com.alravo.core.hls.HlsScheduler;
import com.alravo.core.p2p.P2pConfig;
import com.alravo.core.segment.HlsSegment;
import com.alravo.core.segment.SegmentBase;
import com.alravo.core.tracking.P2pTracker;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.Random;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class HlsSchedulerTest {
    MockWebServer origin = new MockWebServer();
    HlsScheduler scheduler;

    public static P2pConfig config() {
        P2pConfig config = new P2pConfig();
        config.okHttpClient = new OkHttpClient();
        // The 5000 ms download timeout is the bound the timing checks below stay well under.
        config.downloadTimeout = 5000;
        return config;
    }

    public static byte[] body(int size) {
        byte[] data = new byte[size];
        // Seeding Random with the size makes each body reproducible: the same size always yields
        // the same bytes.
        new Random(size).nextBytes(data);
        return data;
    }

    // The player reads a streamed segment to its end and closes it, as the proxy does
    public static byte[] read(SegmentBase seg) throws Exception {
        // A segment already held in memory is returned as is; otherwise the stream is read in
        // 8192-byte chunks until read returns zero or less, and try-with-resources closes it.
        if (seg.getBuffer() != null) return seg.getBuffer();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = seg.getStream()) {
            byte[] buf = new byte[8192];
            for (int n = in.read(buf, 0, buf.length); n > 0; n = in.read(buf, 0, buf.length)) out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    @Before
    public void setUp() throws Exception {
        // The tracker's context is a static field, so it is set before the scheduler is built.
        P2pTracker.context = RuntimeEnvironment.getApplication();
        origin.start();
        scheduler = new HlsScheduler(config(), null, false);
    }

    @After
    public void tearDown() throws Exception {
        // The scheduler is destroyed before the server shuts down, so its periodic work stops
        // before the origin goes away.
        scheduler.destroy();
        origin.shutdown();
    }

    @Test
    public void segmentComesOverHttpThenFromCache() throws Exception {
        byte[] data = body(150000);
        origin.enqueue(new MockResponse().setHeader("Content-Type", "video/mp2t").setBody(new Buffer().write(data)));
        String url = origin.url("/live/1.ts").toString();

        assertArrayEquals(data, read(scheduler.loadSegment(new HlsSegment(1, "cdn/live/1.ts", 0, url))));
        // The 200 ms pause gives the scheduler time to store the finished download before the
        // second load looks in the cache.
        Thread.sleep(200);
        SegmentBase cached = scheduler.loadSegment(new HlsSegment(1, "cdn/live/1.ts", 0, url));
        assertArrayEquals(data, cached.getBuffer());
        // One request in total shows that the second load was served from the cache.
        assertEquals(1, origin.getRequestCount());
    }

    // A player reading whole arrays gets the segment, which is then cached; a read after close is
    // the end of the stream
    @Test
    public void segmentReadByWholeArraysIsCached() throws Exception {
        byte[] data = body(150000);
        origin.enqueue(new MockResponse().setHeader("Content-Type", "video/mp2t").setBody(new Buffer().write(data)));
        String url = origin.url("/live/4.ts").toString();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = scheduler.loadSegment(new HlsSegment(4, "cdn/live/4.ts", 0, url)).getStream();
        byte[] buf = new byte[8192];
        // Uses read(byte[]) instead of the offset form used by the read helper, so this second
        // read path is exercised too.
        for (int n = in.read(buf); n > 0; n = in.read(buf)) out.write(buf, 0, n);
        in.close();
        assertEquals(-1, in.read(buf));
        assertArrayEquals(data, out.toByteArray());
        Thread.sleep(200);
        assertArrayEquals(data, scheduler.loadSegment(new HlsSegment(4, "cdn/live/4.ts", 0, url)).getBuffer());
        assertEquals(1, origin.getRequestCount());
    }

    // Destroying one scheduler leaves another's periodic peer check running
    @Test
    public void destroyingOneSchedulerKeepsAnothersChecks() {
        HlsScheduler other = new HlsScheduler(config(), null, false);
        // loadedPeers is set to 5 and the looper is idled for 4 seconds; it must come back as 0,
        // which shows this scheduler's periodic check ran after the other scheduler was destroyed.
        scheduler.loadedPeers = 5;
        other.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(0, scheduler.loadedPeers);
    }

    // A body without Content-Length is not streamed; the player still gets it without waiting out
    // the download timeout
    @Test
    public void chunkedSegmentIsDeliveredWhole() throws Exception {
        byte[] data = body(70000);
        // setChunkedBody sends the 70000 bytes in 4096-byte chunks, so the response has no length
        // header, and getBuffer is expected to hold all of the bytes.
        origin.enqueue(new MockResponse().setChunkedBody(new Buffer().write(data), 4096));
        long start = System.currentTimeMillis();
        SegmentBase seg = scheduler.loadSegment(new HlsSegment(2, "cdn/live/2.ts", 0, origin.url("/live/2.ts").toString()));
        assertArrayEquals(data, seg.getBuffer());
        // 3000 ms is well under the 5000 ms download timeout set in the config.
        assertTrue(System.currentTimeMillis() - start < 3000);
    }

    // A segment that arrives before the player starts waiting is handed over at once
    @Test
    public void waiterNotifiedBeforeAwaitReturnsAtOnce() {
        SegmentWaiter waiter = SegmentWaiter.registry.register("early");
        SegmentBase seg = new HlsSegment(3, "early", 0, "");
        // The waiter is registered and notified before awaitSegment is called, so a wait of up to
        // 5000 ms must return the same segment within 1000 ms.
        SegmentWaiter.registry.notifyWaiters("early", seg);
        long start = System.currentTimeMillis();
        assertEquals(seg, waiter.awaitSegment(5000));
        assertTrue(System.currentTimeMillis() - start < 1000);
    }
}
