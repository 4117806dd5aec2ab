package com.alravo.sdk;

import com.alravo.core.abs.mpd.manifest.b_2;

/**
 * DASH side of the local proxy: keeps the stream's latest manifest.
 */
public final class MpdProxy {
    public volatile b_2 manifest;

    public static final class HttpServer {
        // the server's post of a freshly loaded manifest into its proxy
        public static void b(b_2 manifest, MpdProxy proxy) {
            proxy.manifest = manifest;
        }
    }
}
