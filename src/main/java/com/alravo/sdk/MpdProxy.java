package com.alravo.sdk;

import com.alravo.core.abs.mpd.manifest.MpdManifest;
import com.alravo.core.p2p.Chunks;
import com.alravo.core.segment.DashSegment;
import com.alravo.core.utils.UrlUtils;

import app.dispatch.DispatchRunnable;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.Request;
import okhttp3.Response;

/**
 * DASH side of the local proxy, served by its HlsProxy under /dash/: the MPD with its absolute
 * segment addresses (BaseURL, SegmentTemplate, SegmentURL) pointed back at the proxy, and each
 * segment through the stream's DASH scheduler. The local address of scheme://rest is
 * /dash/scheme/rest, so the MPD's relative addresses resolve to the proxy too. Keeps the stream's
 * latest manifest.
 */
public final class MpdProxy {
    static final Pattern ADDRESS = Pattern.compile("(<BaseURL[^>]*>\\s*|(?:media|initialization|sourceURL)=\")(https?)://");
    public final HlsProxy server;
    public volatile MpdManifest manifest;

    public MpdProxy(HlsProxy server) {
        this.server = server;
    }

    // The local address the player fetches for an MPD url
    public String manifestUrl(String url) {
        server.startStream(url);
        return local() + url.replaceFirst("://", "/");
    }

    String local() {
        return "http://127.0.0.1:" + server.getPort() + "/dash/";
    }

    // url: the origin's address of the MPD or of a segment
    void serve(OutputStream out, String url, Map<String, String> headers) throws IOException {
        String range = UrlUtils.getRangeHeader(headers);
        if (!url.contains(".mpd")) {
            server.sendSegment(out, new DashSegment(0, url, range, server.config), range);
            return;
        }
        try (Response response = server.client().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                HlsProxy.respond(out, response.code(), "text/plain", new byte[0]);
                return;
            }
            byte[] mpd = server.config.dashInterceptor.interceptPlaylist(response.body().bytes(), url);
            MpdManifest loaded = new MpdManifest(url, new String(mpd, StandardCharsets.UTF_8));
            Chunks.mainHandler.post(new DispatchRunnable(16, loaded, this));
            server.schedulerFor("dash", loaded.isDynamic());
            String text = ADDRESS.matcher(loaded.text).replaceAll("$1" + local() + "$2/");
            HlsProxy.respond(out, 200, "application/dash+xml", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static final class HttpServer {
        // the server's post of a freshly loaded manifest into its proxy
        public static void storeManifest(MpdManifest manifest, MpdProxy proxy) {
            proxy.manifest = manifest;
        }
    }
}
