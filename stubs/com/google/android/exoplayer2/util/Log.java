// Stand-in for ExoPlayer's Log: writes to android.util.Log.
package com.google.android.exoplayer2.util;

/**
 * Messages are passed on unfiltered here, while the library's Log first checks the log level it
 * was set to.
 */
public final class Log {
    private Log() {
    }

    public static void w(String tag, String message) {
        android.util.Log.w(tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        android.util.Log.e(tag, message, throwable);
    }
}
