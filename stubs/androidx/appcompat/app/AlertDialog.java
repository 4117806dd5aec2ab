// Stand-in for androidx.appcompat.app.AlertDialog over android.app.AlertDialog (getButton and
// findViewById come from there).
package androidx.appcompat.app;

import android.content.Context;

public class AlertDialog extends android.app.AlertDialog {
    public AlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
