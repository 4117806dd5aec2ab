/*
 * Handles the step of a password change where the current password is checked. If the text in the
 * unlock dialog equals the settings controller's password, it opens a second dialog built from
 * dialog_requestpassword2. That dialog's OK button hands the new view and the preferences to
 * DialogActionListener with action 2; cancel goes to NoOpClickListener. A wrong current password
 * opens nothing and shows no message.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import live.onlyp.mltppdp.R;

// Once the current password matches, asks for the new one.
public final class PasswordCheckListener implements DialogInterface.OnClickListener {
    public final SettingsClickListener settingsListener;
    public final View dialogView;
    public final View anchorView;
    public final SharedPreferences prefs;

    public PasswordCheckListener(SettingsClickListener settingsListener, View dialogView, View anchorView, SharedPreferences prefs) {
        this.settingsListener = settingsListener;
        this.dialogView = dialogView;
        this.anchorView = anchorView;
        this.prefs = prefs;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The comparison is exact and case-sensitive, and it uses the password the controller
        // holds in memory, not a value read from prefs here.
        if (((EditText) dialogView.findViewById(R.id.unlockPassword)).getText().toString().equals(settingsListener.controller.password)) {
            MaterialAlertDialogBuilder passwordDialogBuilder = new MaterialAlertDialogBuilder(anchorView.getContext(), 0);
            passwordDialogBuilder.setTitle("Escolha a nova senha");

            LayoutInflater layoutInflaterAndroid2 = settingsListener.controller.activity.getLayoutInflater();
            // Inflating with a null parent means the root's layout params are not applied; the
            // dialog's setView supplies the container.
            View promptView2 = layoutInflaterAndroid2.inflate(R.layout.dialog_requestpassword2, null);
            passwordDialogBuilder.setView(promptView2);

            passwordDialogBuilder.setPositiveButton(android.R.string.ok,
                    new DialogActionListener(settingsListener, promptView2, prefs, 2));
            passwordDialogBuilder.setNegativeButton(android.R.string.cancel, new NoOpClickListener(6));
            // The cancel button is made unfocusable so directional focus cannot land on it, which
            // leaves the input field and OK as the focus targets.
            passwordDialogBuilder.show().getButton(DialogInterface.BUTTON_NEGATIVE).setFocusable(false);
        }
    }
}
