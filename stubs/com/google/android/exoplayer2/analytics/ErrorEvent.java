// Stand-in for DefaultAnalyticsCollector's codec-error lambda (kind 0: video codec error).
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime;

public final class ErrorEvent {
    public ErrorEvent(EventTime eventTime, Exception error, int kind) {
    }
}
