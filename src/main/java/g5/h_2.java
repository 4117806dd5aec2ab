package g5;

import android.util.Log;

/**
 * Scheduler logger over android.util.Log: b debug, c error, d info, f warn.
 */
public final class h_2 {
    public static final String TAG = "P2P";

    public static void b(String msg) {
        Log.d(TAG, msg);
    }

    public static void c(String msg) {
        Log.e(TAG, msg);
    }

    public static void d(String msg) {
        Log.i(TAG, msg);
    }

    public static void f(String msg) {
        Log.w(TAG, msg);
    }
}
