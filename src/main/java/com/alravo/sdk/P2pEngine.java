package com.alravo.sdk;

import android.content.Context;

import com.alravo.core.p2p.P2pConfig;
import com.alravo.core.tracking.P2pTracker;
import com.alravo.core.utils.HttpClientHolder;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Engine facade: turns an HLS or DASH stream url into the local proxy's url that the player fetches.
 */
public final class P2pEngine {
    public final P2pConfig config;
    public final HlsProxy proxy;

    public P2pEngine(Context context, P2pConfig config) {
        this.config = config;
        P2pTracker.context = context.getApplicationContext();
        HttpClientHolder.factory.getInstance(config.token, config.appId, config.userAgent, config.dnsServers);
        proxy = new HlsProxy(config);
        try {
            proxy.start(0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // HLS and DASH urls go through the proxy; anything else is played directly
    public String parseStreamUrl(String url) {
        if (url != null && url.contains(".m3u8")) {
            return proxy.playlistUrl(url);
        }
        if (url != null && url.contains(".mpd")) {
            return proxy.mpd.manifestUrl(url);
        }
        return url;
    }

    public void destroy() {
        proxy.stopStream();
    }
}
