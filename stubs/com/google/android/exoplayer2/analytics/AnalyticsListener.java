// Stand-in for ExoPlayer's AnalyticsListener: its EventTime, when an analytics event happened.
package com.google.android.exoplayer2.analytics;

public interface AnalyticsListener {
    final class EventTime {
    }
}
