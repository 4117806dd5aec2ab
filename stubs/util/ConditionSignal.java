// Stand-in for ExoPlayer's ConditionVariable: the platform's ConditionVariable does the same (open, block).
package util;

public final class ConditionSignal extends android.os.ConditionVariable {
}
