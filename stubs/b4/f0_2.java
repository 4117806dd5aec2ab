// Stand-in for ExoPlayer's Util under its short name (also reached as util.AppConstants and
// media.AppConstants): the SDK level, an empty byte array and Q = usToMs.
package b4;

import android.os.Build;

public class f0_2 {
    public static final int sdkInt = Build.VERSION.SDK_INT;
    public static final byte[] EMPTY_BYTES = new byte[0];

    public static long Q(long timeUs) {
        return timeUs == g2.f1_2.TIME_UNSET ? timeUs : timeUs / 1000;
    }
}
