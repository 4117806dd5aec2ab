// Stand-in for androidx.appcompat.app.AlertDialog under another name; the members are on dialog.Dialog.
package dialogs;

import android.content.Context;

public class PopupDialog extends dialog.Dialog {
    public PopupDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
