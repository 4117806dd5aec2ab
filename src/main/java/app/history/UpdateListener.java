/*
 * Callback interface with one argument-free notification method, onUpdated.
 */
package app.history;

public interface UpdateListener {
    void onUpdated();
}
