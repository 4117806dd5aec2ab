// Stand-in for ExoPlayer's C: the constants the stand-ins use.
package com.google.android.exoplayer2;

public final class C {
    /** A time or duration that is not known (or not set). */
    public static final long TIME_UNSET = -9223372036854775807L;

    private C() {
    }
}
