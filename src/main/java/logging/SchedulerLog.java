/*
 * Static logging helpers that pass a ready-made, unformatted message to android.util.Log at debug,
 * error, info or warn level under one fixed tag.
 */
package logging;

import android.util.Log;

/**
 * Scheduler logger over android.util.Log.
 */
public final class SchedulerLog {
    public static final String TAG = "P2P";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }
}
