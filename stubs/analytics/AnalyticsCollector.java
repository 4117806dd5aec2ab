// Stand-in for ExoPlayer's DefaultAnalyticsCollector. Nothing registers an analytics listener, so the
// events it is sent reach no one.
package analytics;

public final class AnalyticsCollector {
    public EventTime currentEventTime() {
        return new EventTime();
    }

    public void sendEvent(EventTime eventTime, int eventFlag, Object event) {
    }
}
