/*
 * Handles a dialog button press in one of three ways chosen by actionType, and reads the three
 * Object fields differently in each. For 0 and 1 the fields hold an activity, a player Intent and
 * a watched record, and the press starts playback with the saved position attached. For any other
 * value they hold a SettingsClickListener, a dialog view and SharedPreferences, and the press
 * stores a new lock password.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import live.onlyp.hypersonic.ExoPlayerActivity;
import live.onlyp.hypersonic.MovieActivity;
import live.onlyp.hypersonic.SeriesActivity;
import live.onlyp.hypersonic.db.WatchedMovie;
import live.onlyp.hypersonic.db.WatchedSeriesEpisode;
import live.onlyp.mltppdp.R;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int actionType;
    public final Object data;
    public final Object activity;
    public final Object intent;

    public DialogActionListener(Object activity, Object intent, Object data, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
        this.intent = intent;
        this.data = data;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Each branch casts the fields to fixed types, so the constructor arguments must match the
        // actionType; a mismatch throws ClassCastException here rather than at construction.
        switch (this.actionType) {
            case 0:
                MovieActivity activity = (MovieActivity) this.activity;
                Intent intent = (Intent) this.intent;
                WatchedMovie filmeLocal = (WatchedMovie) this.data;

                // The saved position is put into the intent under EXTRA_POSITION before the
                // activity starts, then the dialog is cancelled.
                intent.putExtra(ExoPlayerActivity.EXTRA_POSITION, filmeLocal.getCurrentPosition());
                activity.startActivity(intent);
                dialogInterface.cancel();
                break;
            case 1:
                SeriesActivity seriesActivity = (SeriesActivity) this.activity;
                Intent intent2 = (Intent) this.intent;
                WatchedSeriesEpisode watchedSeriesEpisode = (WatchedSeriesEpisode) this.data;

                intent2.putExtra(ExoPlayerActivity.EXTRA_POSITION, watchedSeriesEpisode.getCurrentPosition());
                seriesActivity.startActivity(intent2);
                dialogInterface.cancel();
                break;
            default:
                // This branch covers every actionType other than 0 and 1.
                SettingsClickListener caller = (SettingsClickListener) this.activity;
                View view = (View) this.intent;
                SharedPreferences sharedPreferences = (SharedPreferences) this.data;

                // The text of the newPassword field becomes both the controller's in-memory
                // password and the "lockpassword" preference; apply() writes the preference
                // asynchronously, and this branch does not cancel the dialog.
                String newPassword = ((EditText) view.findViewById(R.id.newPassword)).getText().toString();
                caller.controller.password = newPassword;
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putString("lockpassword", newPassword);
                edit.apply();

                Toast.makeText(caller.controller.context.getApplicationContext(), "Senha alterada com sucesso!", Toast.LENGTH_LONG).show();
                break;
        }
    }
}
