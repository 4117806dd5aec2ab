// Stand-in for ExoPlayer's DefaultAnalyticsCollector: stamps events with the time and hands them to its
// analytics listeners.
package analytics;

import android.os.SystemClock;

import b4.InvokeListener;
import b4.ListenerSet;

public final class AnalyticsCollector {
    public final ListenerSet listeners = new ListenerSet();

    public void addListener(AnalyticsListener listener) {
        listeners.add(listener);
    }

    public EventTime currentEventTime() {
        return new EventTime(SystemClock.elapsedRealtime());
    }

    public void sendEvent(EventTime eventTime, int eventFlag, InvokeListener event) {
        listeners.sendEvent(eventFlag, event);
    }
}
