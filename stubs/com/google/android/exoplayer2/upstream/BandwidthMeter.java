// Stand-in for ExoPlayer's BandwidthMeter: its EventListener (onBandwidthSample(elapsed ms, bytes, bitrate)).
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
    interface EventListener {
        void onBandwidthSample(int elapsedMs, long bytesTransferred, long bitrateEstimate);
    }
}
