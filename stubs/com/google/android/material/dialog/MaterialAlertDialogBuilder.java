// Stand-in for com.google.android.material.dialog.MaterialAlertDialogBuilder (an AlertDialog
// builder): P = the collected parameters.
package com.google.android.material.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

/**
 * The builder stores settings into P as the library does, but unlike it, it extends no
 * AlertDialog.Builder and adds no Material theme overlay or background.
 */
public class MaterialAlertDialogBuilder {
    public final AlertController.AlertParams P = new AlertController.AlertParams();
    private final Context context;
    private final int themeResId;

    public MaterialAlertDialogBuilder(Context context, int themeResId) {
        this.context = context;
        this.themeResId = themeResId;
    }

    public MaterialAlertDialogBuilder setTitle(CharSequence title) {
        P.mTitle = title;
        return this;
    }

    public MaterialAlertDialogBuilder setView(View view) {
        P.mView = view;
        return this;
    }

    public MaterialAlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        P.mPositiveButtonText = text;
        P.mPositiveButtonListener = listener;
        return this;
    }

    public MaterialAlertDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        P.mNegativeButtonText = text;
        P.mNegativeButtonListener = listener;
        return this;
    }

    public MaterialAlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        return setPositiveButton(context.getText(textId), listener);
    }

    public MaterialAlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        return setNegativeButton(context.getText(textId), listener);
    }

    /**
     * Only the title, message, view, buttons and cancelable flag are applied here, while the
     * library also applies P's icon, items and its cancel, dismiss and key listeners.
     */
    public AlertDialog create() {
        AlertDialog dialog = new AlertDialog(context, themeResId);
        if (P.mTitle != null) {
            dialog.setTitle(P.mTitle);
        }
        if (P.mMessage != null) {
            dialog.setMessage(P.mMessage);
        }
        if (P.mView != null) {
            dialog.setView(P.mView);
        }
        if (P.mPositiveButtonText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, P.mPositiveButtonText, P.mPositiveButtonListener);
        }
        if (P.mNegativeButtonText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, P.mNegativeButtonText, P.mNegativeButtonListener);
        }
        if (P.mNeutralButtonText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, P.mNeutralButtonText, P.mNeutralButtonListener);
        }
        dialog.setCancelable(P.mCancelable);
        return dialog;
    }

    public AlertDialog show() {
        AlertDialog dialog = create();
        dialog.show();
        return dialog;
    }
}
