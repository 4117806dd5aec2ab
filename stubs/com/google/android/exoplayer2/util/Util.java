// Stand-in for ExoPlayer's Util: the SDK level, an empty byte array and usToMs.
package com.google.android.exoplayer2.util;

import android.os.Build;

import com.google.android.exoplayer2.C;

public class Util {
    public static final int SDK_INT = Build.VERSION.SDK_INT;
    public static final byte[] EMPTY_BYTE_ARRAY = new byte[0];

    public static long usToMs(long timeUs) {
        return timeUs == C.TIME_UNSET ? timeUs : timeUs / 1000;
    }
}
