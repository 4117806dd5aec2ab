// Stand-in for DefaultAnalyticsCollector's codec-error lambda (kind 0: video codec error).
package analytics;

public final class ErrorEvent {
    public ErrorEvent(EventTime eventTime, Exception error, int kind) {
    }
}
