/*
 * Runnable whose run method does nothing when executed.
 */
package app.ui;

public final class IdleRunnable implements Runnable {
    @Override
    public final void run() {
    }
}
