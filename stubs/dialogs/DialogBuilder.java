// Stand-in for MaterialAlertDialogBuilder under another name; the members are on n4.b_2.
package dialogs;

import android.content.Context;

public class DialogBuilder extends n4.b_2 {
    public DialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public DialogBuilder setTitle(CharSequence title) {
        super.setTitle(title);
        return this;
    }
}
