// Stand-in for DefaultAnalyticsCollector's merged decoder-released lambdas: kind 1 is the audio decoder,
// kind 0 the video decoder.
package analytics;

import b4.InvokeListener;

public final class StringEvent implements InvokeListener {
    public final EventTime eventTime;
    public final String value;
    public final int kind;

    public StringEvent(EventTime eventTime, String value, int kind) {
        this.eventTime = eventTime;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
        if (kind == 1) {
            ((AnalyticsListener) listener).onAudioDecoderReleased(eventTime, value);
        } else {
            ((AnalyticsListener) listener).onVideoDecoderReleased(eventTime, value);
        }
    }
}
