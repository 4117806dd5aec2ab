// Stand-in for androidx.core's permission helpers (ContextCompat.checkSelfPermission and
// ActivityCompat.requestPermissions) under one name.
package permissions;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

/**
 * Passes both calls straight to the platform Context and Activity methods.
 */
public final class PermissionHelper {
    private PermissionHelper() {
    }

    public static int checkPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
