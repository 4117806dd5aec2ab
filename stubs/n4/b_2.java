// Stand-in for com.google.android.material.dialog.MaterialAlertDialogBuilder (an AlertDialog
// builder). The other names of it (dialogs.DialogBuilder, builders.DialogBuilder) extend this one:
// a = the collected parameters, e(...) = setPositiveButton, c(...) = setNegativeButton,
// a() = show.
package n4;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import e.g_2;
import e.l_2;

public class b_2 {
    public final g_2 a = new g_2();
    private final Context context;
    private final int themeResId;

    public b_2(Context context, int themeResId) {
        this.context = context;
        this.themeResId = themeResId;
    }

    public b_2 setTitle(CharSequence title) {
        a.title = title;
        return this;
    }

    public b_2 setView(View view) {
        a.view = view;
        return this;
    }

    public b_2 e(CharSequence text, DialogInterface.OnClickListener listener) {
        a.positiveText = text;
        a.positiveListener = listener;
        return this;
    }

    public b_2 c(CharSequence text, DialogInterface.OnClickListener listener) {
        a.negativeText = text;
        a.negativeListener = listener;
        return this;
    }

    public b_2 setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        return e(context.getText(textId), listener);
    }

    public b_2 setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        return c(context.getText(textId), listener);
    }

    public l_2 create() {
        l_2 dialog = new l_2(context, themeResId);
        if (a.title != null) {
            dialog.setTitle(a.title);
        }
        if (a.f != null) {
            dialog.setMessage(a.f);
        }
        if (a.view != null) {
            dialog.setView(a.view);
        }
        if (a.positiveText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, a.positiveText, a.positiveListener);
        }
        if (a.negativeText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, a.negativeText, a.negativeListener);
        }
        if (a.k != null) {
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, a.k, a.l);
        }
        dialog.setCancelable(a.m);
        return dialog;
    }

    public l_2 a() {
        l_2 dialog = create();
        dialog.show();
        return dialog;
    }
}
