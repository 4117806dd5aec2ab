// Stand-in for androidx's ActivityResultLauncher, which ActivityResultRegistry.register returns.
package androidx.activity.result;

import androidx.activity.result.contract.ActivityResultContract;

public final class ActivityResultLauncher {
    public ActivityResultLauncher(ActivityResultRegistry registry, String key, ActivityResultContract contract) {
    }
}
