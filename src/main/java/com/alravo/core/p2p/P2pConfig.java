/*
 * Holds the engine's tunable options as public fields with defaults, with getters for some of
 * them. The signal, announce and DNS addresses come from a p2p.properties resource that a static
 * block loads once. If that resource is missing or unreadable, the error is ignored: signal and
 * announce stay empty and dns stays null.
 */
package com.alravo.core.p2p;

import com.alravo.core.dash.DashInterceptor;
import com.alravo.core.segment.DashSegmentIdGenerator;
import com.alravo.core.segment.HlsSegmentIdGenerator;
import com.alravo.core.segment.StrictHlsSegmentIdGenerator;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;

import okhttp3.OkHttpClient;

/**
 * Engine options. The signaling, announce and backup DNS addresses default to the settings in p2p.properties.
 */
public class P2pConfig {
    static final Properties settings = new Properties();

    static {
        try (InputStream in = P2pConfig.class.getResourceAsStream("/com/alravo/core/p2p.properties")) {
            if (in != null) {
                settings.load(in);
            }
        } catch (Exception ignored) {
        }
    }

    public ArrayList<IceServerConfig> iceServers = new ArrayList<>();
    /**
     * DashScheduler subtracts this from the buffer when sizing the peer wait, and gives the
     * synthesizer 500 ms less than this for http.
     */
    public long httpLoadTime = 3000;
    /**
     * The upper limit on how long a synthesizer may wait for peers before its timeout.
     */
    public long dcDownloadTimeout = 6000;
    /**
     * How long loadSegment blocks waiting for a segment.
     */
    public long downloadTimeout = 15000;
    /**
     * 512 MiB, that is 536,870,912 bytes.
     */
    public long diskCacheLimit = 512L * 1024 * 1024;
    public int memoryCacheCountLimit = 15;
    public OkHttpClient okHttpClient;
    public PlayerInteractor playerInteractor;
    public boolean setTopBox = true;
    public boolean sharePlaylist = true;
    public String signalUrl = settings.getProperty("signal", "");
    public String announceUrl = settings.getProperty("announce", "");
    public String dnsServers = settings.getProperty("dns");
    public String token = "";
    public String appId = "";
    public String userAgent = "";
    public int maxPeers = 10;
    public HlsSegmentIdGenerator hlsSegmentIdGenerator = new StrictHlsSegmentIdGenerator();
    /**
     * The default DASH segment id is the url alone, or the url and range joined by a bar; for
     * example, url u with range 0-99 gives u|0-99.
     */
    public DashSegmentIdGenerator dashSegmentIdGenerator = (url, range) -> range != null ? url + "|" + range : url;
    /**
     * An empty anonymous DashInterceptor, so every default behavior of DashInterceptor applies.
     */
    public DashInterceptor dashInterceptor = new DashInterceptor() {
    };

    public ArrayList<IceServerConfig> getIceServers() {
        return iceServers;
    }

    public long getHttpLoadTime() {
        return httpLoadTime;
    }

    public long getDcDownloadTimeout() {
        return dcDownloadTimeout;
    }

    public long getDownloadTimeout() {
        return downloadTimeout;
    }

    public long getDiskCacheLimit() {
        return diskCacheLimit;
    }

    public int getMemoryCacheCountLimit() {
        return memoryCacheCountLimit;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public PlayerInteractor getPlayerInteractor() {
        return playerInteractor;
    }

    public boolean isSetTopBox() {
        return setTopBox;
    }

    public boolean isSharePlaylist() {
        return sharePlaylist;
    }

    public DashSegmentIdGenerator getDashSegmentIdGenerator() {
        return dashSegmentIdGenerator;
    }
}
