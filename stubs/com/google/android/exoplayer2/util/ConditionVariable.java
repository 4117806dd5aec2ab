// Stand-in for ExoPlayer's ConditionVariable: the platform's ConditionVariable does the same (open, block).
package com.google.android.exoplayer2.util;

public final class ConditionVariable extends android.os.ConditionVariable {
}
