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
    public final settings.SettingsFragment settingsFragment;
    public final View dialogView;
    public final View anchorView;
    public final SharedPreferences prefs;

    public PasswordCheckListener(settings.SettingsFragment settingsFragment, View dialogView, View anchorView, SharedPreferences prefs) {
        this.settingsFragment = settingsFragment;
        this.dialogView = dialogView;
        this.anchorView = anchorView;
        this.prefs = prefs;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        settings.SettingsFragment sf = this.settingsFragment;
        View dv = this.dialogView;
        View rv = this.anchorView;
        SharedPreferences sp = this.prefs;
        if (((EditText) dv.findViewById(R.id.unlockPassword)).getText().toString().equals(((SettingsController) sf.target).password)) {
            MaterialAlertDialogBuilder passwordDialogBuilder = new MaterialAlertDialogBuilder(rv.getContext(), 0);
            passwordDialogBuilder.setTitle("Escolha a nova senha");

            LayoutInflater layoutInflaterAndroid2 = ((SettingsController) sf.target).activity.getLayoutInflater();
            View promptView2 = layoutInflaterAndroid2.inflate(R.layout.dialog_requestpassword2, null);
            passwordDialogBuilder.setView(promptView2);

            passwordDialogBuilder.setPositiveButton(android.R.string.ok,
                    new DialogActionListener(sf, promptView2, sp, 2));
            passwordDialogBuilder.setNegativeButton(android.R.string.cancel, new NoOpClickListener(6));
            passwordDialogBuilder.show().getButton(-2).setFocusable(false);
        }
    }
}
