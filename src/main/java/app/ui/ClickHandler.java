/*
 * One click listener class with two behaviours picked by mode, casting target and extra to
 * different types in each. Mode 0, built by AccountInfoFragment, clears every database table and
 * preference, then opens LoadingActivity. Any other mode shows the extra string as a message
 * dialog over the TVPlayerActivity target.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AlertController;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import live.onlyp.hypersonic.LoadingActivity;
import live.onlyp.hypersonic.TVPlayerActivity;
import live.onlyp.hypersonic.db.DatabaseClient;

/** Click listeners for the logout button and the player's home message. */
public final class ClickHandler implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final Object extra;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                AccountInfoFragment accountInfoFragment = (AccountInfoFragment) target;
                SharedPreferences sharedPreferences = (SharedPreferences) extra;
                DatabaseClient.getInstance(accountInfoFragment.view.getContext()).getAppDatabase().clearAllTables();
                SharedPreferences.Editor edit = sharedPreferences.edit();
                // apply empties the in-memory preferences at once and writes them to disk
                // asynchronously.
                edit.clear();
                edit.apply();
                accountInfoFragment.startActivity(new Intent(accountInfoFragment.view.getContext(), LoadingActivity.class));
                break;
            default:
                Activity activity = (TVPlayerActivity) target;
                String message = (String) extra;
                activity.getLayoutInflater();
                MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(activity, 0);
                AlertController.AlertParams baseAlertDialogBuilder = dialogBuilder.P;
                // A cancelable dialog can also be dismissed with the back key, not only with the
                // button.
                baseAlertDialogBuilder.mCancelable = true;
                baseAlertDialogBuilder.mMessage = message;
                dialogBuilder.setPositiveButton("", new NoOpClickListener(9));
                // getButton returns the button only once the dialog exists, so focus is requested
                // on the dialog returned by show.
                dialogBuilder.show().getButton(DialogInterface.BUTTON_POSITIVE).requestFocus();
                break;
        }
    }

    public ClickHandler(int mode, Object target, Object extra) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
    }
}
