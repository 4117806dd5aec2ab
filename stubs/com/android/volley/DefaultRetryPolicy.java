// Stand-in for Volley's DefaultRetryPolicy: socket timeout per attempt and how many timed-out attempts are repeated.
package com.android.volley;

public class DefaultRetryPolicy {
    public final int timeoutMs;
    public final int retries;

    /**
     * Two arguments here; Volley's constructor also takes a backoff multiplier.
     */
    public DefaultRetryPolicy(int timeoutMs, int retries) {
        this.timeoutMs = timeoutMs;
        this.retries = retries;
    }
}
