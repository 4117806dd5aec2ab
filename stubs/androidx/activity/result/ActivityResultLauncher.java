// Stand-in for androidx's ActivityResultLauncher, which e_2.c returns.
package androidx.activity.result;

import androidx.activity.result.contract.ActivityResultContract;

public final class ActivityResultLauncher {
    public ActivityResultLauncher(e_2 registry, String key, ActivityResultContract contract) {
    }
}
