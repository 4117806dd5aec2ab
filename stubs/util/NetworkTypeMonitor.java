// Stand-in for ExoPlayer's NetworkTypeObserver: the last network type seen, guarded by lock.
package util;

public final class NetworkTypeMonitor {
    public final Object lock = new Object();
    public int networkType;
}
