// Stand-in for DefaultAnalyticsCollector's merged decoder-released lambdas: kind 1 is the audio decoder,
// kind 0 the video decoder.
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime;

public final class StringEvent {
    public StringEvent(EventTime eventTime, String value, int kind) {
    }
}
