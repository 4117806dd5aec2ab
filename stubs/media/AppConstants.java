// Stand-in for ExoPlayer's Util under the name androidx.activity.result.g_2 uses; the class is b4.f0_2.
package media;

public final class AppConstants extends b4.f0_2 {
}
