// Stand-in for ExoPlayer's DefaultAnalyticsCollector. Nothing registers an analytics listener, so the
// events it is sent reach no one.
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime;

public final class DefaultAnalyticsCollector {
    public EventTime currentEventTime() {
        return new EventTime();
    }

    /**
     * Does nothing here; ExoPlayer's sends the event to its listeners.
     */
    public void sendEvent(EventTime eventTime, int eventFlag, Object event) {
    }
}
