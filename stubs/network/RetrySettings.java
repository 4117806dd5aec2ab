// Stand-in for Volley's DefaultRetryPolicy: socket timeout per attempt and how many timed-out attempts are repeated.
package network;

public class RetrySettings {
    public final int timeoutMs;
    public final int retries;

    public RetrySettings(int timeoutMs, int retries) {
        this.timeoutMs = timeoutMs;
        this.retries = retries;
    }
}
