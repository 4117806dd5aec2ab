// Stand-in for ExoPlayer's BandwidthMeter.EventListener: E = onBandwidthSample(elapsed ms, bytes, bitrate).
package a4;

public interface e_2 {
    void E(int elapsedMs, long bytesTransferred, long bitrateEstimate);
}
