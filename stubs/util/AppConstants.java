// Stand-in for ExoPlayer's Util under the name DispatchRunnable uses; the class is b4.f0_2.
package util;

public final class AppConstants extends b4.f0_2 {
}
