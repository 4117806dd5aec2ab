// Stand-in for androidx.appcompat.app.AlertDialog over android.app.AlertDialog. The other names of
// it (dialogs.PopupDialog, e.l_2) extend this one: k(which) = getButton, j(id) = findViewById.
package dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

public class Dialog extends android.app.AlertDialog {
    public Dialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public final Button k(int whichButton) {
        return getButton(whichButton);
    }

    public final View j(int id) {
        return findViewById(id);
    }
}
