// Stand-in for MaterialAlertDialogBuilder under another name; the members are on n4.b_2,
// build() = create.
package builders;

import android.content.Context;

import dialogs.PopupDialog;

public class DialogBuilder extends n4.b_2 {
    public DialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
    }

    public PopupDialog build() {
        return create();
    }
}
