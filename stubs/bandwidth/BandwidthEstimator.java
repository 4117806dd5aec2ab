// Stand-in for ExoPlayer's NetworkTypeObserver.Listener (implemented by DefaultBandwidthMeter).
package bandwidth;

public interface BandwidthEstimator {
    void onNetworkTypeChanged(int networkType);
}
