package com.alravo.sdk;

import com.alravo.core.abs.PlaylistEntry;
import com.alravo.core.hls.HlsScheduler;
import com.alravo.core.p2p.P2pConfig;
import com.alravo.core.p2p.P2pStatisticsListener;
import com.alravo.core.p2p.Scheduler;
import com.alravo.core.p2p.SchedulerFactory;
import com.alravo.core.segment.HlsSegment;
import com.alravo.core.segment.Md5Utils;
import com.alravo.core.segment.SegmentBase;
import com.alravo.core.tracking.P2pTracker;
import com.alravo.core.utils.CommonUtils;
import com.alravo.core.utils.HttpClientHolder;
import com.alravo.core.utils.UrlUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import logging.EngineLog;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Local HLS proxy on 127.0.0.1: serves playlists with their URIs pointed back at itself, and
 * segments through the scheduler (cache, peers, HTTP); DASH streams go to its MpdProxy under
 * /dash/. One stream at a time; its scheduler and tracker start with its first media playlist or
 * MPD.
 */
public final class HlsProxy {
    static final Pattern URI_ATTR = Pattern.compile("URI=\"([^\"]+)\"");
    public final P2pConfig config;
    public volatile P2pStatisticsListener statisticsListener;
    public ServerSocket serverSocket;
    public final ExecutorService workers = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "hls-proxy");
        t.setDaemon(true);
        return t;
    });
    public volatile String channel;
    public volatile Scheduler scheduler;
    public volatile P2pTracker tracker;
    public final MpdProxy mpd = new MpdProxy(this);

    public HlsProxy(P2pConfig config) {
        this.config = config;
    }

    public synchronized void start(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        workers.execute(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Socket socket = serverSocket.accept();
                    workers.execute(() -> serve(socket));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    // The local address the player fetches for an HLS stream url
    public String playlistUrl(String url) {
        startStream(url);
        return local("playlist", url, null);
    }

    // A new stream url starts a new stream
    synchronized void startStream(String url) {
        String key = config.hlsSegmentIdGenerator.onSegmentId("", 0, url, null);
        String newChannel = Md5Utils.md5Hex(key);
        if (!newChannel.equals(channel)) {
            stopStream();
            channel = newChannel;
        }
    }

    public synchronized void stopStream() {
        if (tracker != null) {
            tracker.destroy();
            tracker = null;
        }
        if (scheduler != null) {
            scheduler.destroy();
            scheduler = null;
        }
        channel = null;
    }

    public void shutdown() {
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException ignored) {
        }
        stopStream();
        workers.shutdownNow();
    }

    String local(String path, String url, String extra) {
        try {
            return "http://127.0.0.1:" + getPort() + "/" + path + "?url=" + URLEncoder.encode(url, "UTF-8") + (extra == null ? "" : "&" + extra);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // type is "hls" or "dash"
    synchronized Scheduler schedulerFor(String type, boolean live) {
        if (scheduler == null && channel != null) {
            scheduler = SchedulerFactory.create(type, config, statisticsListener, live);
            tracker = new P2pTracker(config, scheduler, channel, live);
            tracker.start();
        }
        return scheduler;
    }

    void serve(Socket socket) {
        try (Socket s = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
            String requestLine = in.readLine();
            if (requestLine == null) {
                return;
            }
            Map<String, String> headers = new HashMap<>();
            for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
                }
            }
            String target = requestLine.split(" ")[1];
            int q = target.indexOf('?');
            String path = q < 0 ? target : target.substring(0, q);
            Map<String, String> query = new HashMap<>();
            if (q >= 0) {
                for (String pair : target.substring(q + 1).split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
            }
            OutputStream out = s.getOutputStream();
            String url = query.get("url");
            int level = query.containsKey("level") ? Integer.parseInt(query.get("level")) : 0;
            if (path.startsWith("/dash/")) {
                mpd.serve(out, target.substring(6).replaceFirst("/", "://"), headers);
            } else if (url == null) {
                respond(out, 404, "text/plain", new byte[0]);
            } else if (path.equals("/playlist")) {
                servePlaylist(out, url, level);
            } else if (path.equals("/segment")) {
                serveSegment(out, url, Long.parseLong(query.get("sn")), level, headers);
            } else {
                respond(out, 404, "text/plain", new byte[0]);
            }
        } catch (Exception e) {
            EngineLog.error(CommonUtils.getStackTraceString(e));
        }
    }

    OkHttpClient client() {
        OkHttpClient client = config.getOkHttpClient();
        return client != null ? client : HttpClientHolder.instance.client;
    }

    void servePlaylist(OutputStream out, String url, int level) throws IOException {
        Scheduler current = scheduler;
        String text = null;
        if (current instanceof HlsScheduler && ((HlsScheduler) current).isLive && config.isSharePlaylist()) {
            PlaylistEntry shared = current.getPlaylistFromPeer(url);
            if (shared != null) {
                text = shared.data;
            }
        }
        if (text == null) {
            try (Response response = client().newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) {
                    respond(out, response.code(), "text/plain", new byte[0]);
                    return;
                }
                text = response.body().string();
            }
        }
        StringBuilder sb = new StringBuilder();
        if (text.contains("#EXT-X-STREAM-INF")) {
            int variant = 0;
            boolean next = false;
            for (String line : text.split("\r?\n")) {
                if (next && !line.isEmpty() && !line.startsWith("#")) {
                    line = local("playlist", resolve(url, line), "level=" + variant++);
                    next = false;
                } else if (line.startsWith("#EXT-X-STREAM-INF")) {
                    next = true;
                }
                sb.append(absoluteUris(url, line)).append('\n');
            }
        } else {
            boolean live = !text.contains("#EXT-X-ENDLIST");
            long sn = 0;
            Matcher m = Pattern.compile("#EXT-X-MEDIA-SEQUENCE:(\\d+)").matcher(text);
            if (m.find()) {
                sn = Long.parseLong(m.group(1));
            }
            long firstSn = sn;
            for (String line : text.split("\r?\n")) {
                if (!line.isEmpty() && !line.startsWith("#")) {
                    line = local("segment", resolve(url, line), "sn=" + sn++ + "&level=" + level);
                }
                sb.append(absoluteUris(url, line)).append('\n');
            }
            Scheduler sched = schedulerFor("hls", live);
            if (sched != null && live) {
                sched.broadcastPlaylist(url, text, firstSn);
            }
        }
        respond(out, 200, "application/vnd.apple.mpegurl", sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    static String resolve(String base, String uri) {
        return UrlUtils.resolveUrl(base, uri).toString();
    }

    static String absoluteUris(String base, String line) {
        if (!line.startsWith("#")) {
            return line;
        }
        Matcher m = URI_ATTR.matcher(line);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, Matcher.quoteReplacement("URI=\"" + resolve(base, m.group(1)) + "\""));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    void serveSegment(OutputStream out, String url, long sn, int level, Map<String, String> requestHeaders) throws IOException {
        P2pTracker.currentLevel = level;
        String range = UrlUtils.getRangeHeader(requestHeaders);
        String segId = config.hlsSegmentIdGenerator.onSegmentId(channel == null ? "" : channel, sn, url, range);
        sendSegment(out, new HlsSegment(sn, segId, level, url), range);
    }

    // Loads the segment through the stream's scheduler and sends it, ranged when the player asked
    // for a range
    void sendSegment(OutputStream out, SegmentBase segment, String range) throws IOException {
        Scheduler sched = scheduler;
        if (sched == null) {
            respond(out, 404, "text/plain", new byte[0]);
            return;
        }
        if (range != null) {
            segment.getHeaders().put("Range", range);
        }
        SegmentBase ret = sched.loadSegment(segment);
        if (ret == null) {
            respond(out, 504, "text/plain", new byte[0]);
        } else if (ret.getBuffer() != null) {
            head(out, range == null ? 200 : 206, ret.getContentType(), ret.getBuffer().length, range);
            out.write(ret.getBuffer());
            out.flush();
        } else if (ret.getStream() != null) {
            InputStream stream = ret.getStream();
            head(out, range == null ? 200 : 206, ret.getContentType(), ret.getContentLength(), range);
            byte[] buf = new byte[16384];
            try {
                for (int n = stream.read(buf, 0, buf.length); n > 0; n = stream.read(buf, 0, buf.length)) {
                    out.write(buf, 0, n);
                }
            } finally {
                // closing hands the whole body to the scheduler's cache
                stream.close();
            }
            out.flush();
        } else {
            // no body: the origin's failure code when the loader got one, else a gateway error
            respond(out, ret.getStatusCode() >= 400 ? ret.getStatusCode() : 502, "text/plain", new byte[0]);
        }
    }

    // range: the player's "bytes=START-..." for a 206, answered from START on; null for a whole body
    static void head(OutputStream out, int code, String contentType, long length, String range) throws IOException {
        String head = "HTTP/1.1 " + code + (code < 300 ? " OK" : " Error") + "\r\nContent-Type: " + contentType
                + "\r\nContent-Length: " + length + "\r\nConnection: close\r\n";
        if (range != null) {
            long start = Long.parseLong(range.substring(6, range.indexOf('-')));
            head += "Content-Range: bytes " + start + "-" + (start + length - 1) + "/*\r\n";
        }
        out.write((head + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
    }

    static void respond(OutputStream out, int code, String contentType, byte[] body) throws IOException {
        head(out, code, contentType, body.length, null);
        out.write(body);
        out.flush();
    }
}
