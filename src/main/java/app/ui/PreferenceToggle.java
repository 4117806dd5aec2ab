/*
 * Stores a switch's checked state in shared preferences under one of three boolean keys picked by
 * a kind code: 0 writes "liteMode", 1 writes "useDefAudio", and any other value writes
 * "alternativeChannelSelector".
 */
package app.ui;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

public final class PreferenceToggle implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final SharedPreferences preferences;

    public PreferenceToggle(SharedPreferences preferences, int kind) {
        this.kind = kind;
        this.preferences = preferences;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        switch (this.kind) {
            case 0: {
                SharedPreferences.Editor edit = this.preferences.edit();
                edit.putBoolean("liteMode", checked);
                // apply updates the in-memory preferences at once and writes to disk
                // asynchronously, so the listener does not block the UI thread.
                edit.apply();
                return;
            }
            case 1: {
                SharedPreferences.Editor edit = this.preferences.edit();
                edit.putBoolean("useDefAudio", checked);
                edit.apply();
                return;
            }
            default: {
                SharedPreferences.Editor edit = this.preferences.edit();
                edit.putBoolean("alternativeChannelSelector", checked);
                edit.apply();
                return;
            }
        }
    }
}
