/*
 * Callback interface taking received and sent byte counts and their two deltas.
 */
package app.history;

public interface SampleListener {
    void onSampled(long rxBytes, long txBytes, long rxDelta, long txDelta);
}
