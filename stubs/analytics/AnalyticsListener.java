// Stand-in for ExoPlayer's AnalyticsListener: the decoder and codec events the player's merged code sends.
package analytics;

public interface AnalyticsListener {
    default void onAudioDecoderReleased(EventTime eventTime, String decoderName) {}

    default void onVideoDecoderReleased(EventTime eventTime, String decoderName) {}

    default void onVideoCodecError(EventTime eventTime, Exception error) {}
}
