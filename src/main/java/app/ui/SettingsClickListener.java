/*
 * Reacts to a tap on a settings entry. Kind 0 swaps the player settings page into the detail
 * container at once. Kind 2 asks for the current password with PasswordCheckListener. Every other
 * kind asks for the password with CategoryPasswordListener and passes the kind on. The two dialogs
 * use the same layout, and cancelling either does nothing more.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.BackStackRecord;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import live.onlyp.mltppdp.R;

/**
 * Click on an entry of the settings screen: 0 player page, 2 change the password (asks the current one
 * first), 5/6/7 the live/movie/series lock pages (asks the password first).
 */
public final class SettingsClickListener implements View.OnClickListener {
    public final int kind;
    public final SettingsController controller;

    public SettingsClickListener(int kind, SettingsController controller) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Not added to the back stack, so Back does not undo the replacement.
                new BackStackRecord(controller.activity.getSupportFragmentManager()).replace(R.id.setting_detail_container, new PlayerSettingsFragment()).commit();
                return;
            case 2: {
                // Handed to PasswordCheckListener so it can check the entered password against the
                // stored one.
                SharedPreferences prefs = controller.context.getSharedPreferences("IPTVHypersonicData", Context.MODE_PRIVATE);
                View dialogView = controller.activity.getLayoutInflater().inflate(R.layout.dialog_requestpassword, null);
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(view.getContext(), 0);
                builder.setTitle(controller.context.getString(R.string.settings_current_password));
                builder.setView(dialogView);
                // Gets this listener, the dialog's view for the typed text and the clicked entry.
                builder.setPositiveButton(android.R.string.ok, new PasswordCheckListener(this, dialogView, view, prefs));
                builder.setNegativeButton(android.R.string.cancel, new NoOpClickListener(6));
                builder.show();
                return;
            }
            // Every kind other than 0 and 2 lands here, not only 5, 6 and 7.
            default: {
                View dialogView = controller.activity.getLayoutInflater().inflate(R.layout.dialog_requestpassword, null);
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(view.getContext(), 0);
                builder.setTitle(controller.context.getString(R.string.settings_enter_password));
                builder.setView(dialogView);
                // The kind goes with it, so after the password the lock page for that kind can
                // open.
                builder.setPositiveButton(android.R.string.ok, new CategoryPasswordListener(this, dialogView, this.kind));
                builder.setNegativeButton(android.R.string.cancel, new NoOpClickListener(6));
                builder.show();
            }
        }
    }
}
