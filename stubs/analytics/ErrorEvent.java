// Stand-in for DefaultAnalyticsCollector's codec-error lambda (kind 0: video codec error).
package analytics;

import b4.InvokeListener;

public final class ErrorEvent implements InvokeListener {
    public final EventTime eventTime;
    public final Exception error;
    public final int kind;

    public ErrorEvent(EventTime eventTime, Exception error, int kind) {
        this.eventTime = eventTime;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
        ((AnalyticsListener) listener).onVideoCodecError(eventTime, error);
    }
}
