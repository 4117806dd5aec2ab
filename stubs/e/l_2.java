// Stand-in for androidx.appcompat.app.AlertDialog under its obfuscated name; the members are on
// dialog.Dialog. The dialog builders make dialogs of this class, so they pass for every name.
package e;

import android.content.Context;

public class l_2 extends dialogs.PopupDialog {
    public l_2(Context context, int themeResId) {
        super(context, themeResId);
    }
}
