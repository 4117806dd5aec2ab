// Stand-in for ExoPlayer's NetworkTypeObserver: the last network type seen, guarded by lock.
package com.google.android.exoplayer2.util;

public final class NetworkTypeObserver {
    public final Object lock = new Object();
    public int networkType;

    /** Stand-in for NetworkTypeObserver.Listener (implemented by DefaultBandwidthMeter). */
    public interface Listener {
        void onNetworkTypeChanged(int networkType);
    }
}
