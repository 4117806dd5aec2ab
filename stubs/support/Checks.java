// Stand-in for ExoPlayer's Assertions under the name androidx.activity.result.g_2 uses; the class is check.Checks.
package support;

public final class Checks extends check.Checks {
}
