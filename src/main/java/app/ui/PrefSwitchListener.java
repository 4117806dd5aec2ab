/*
 * Keeps the external-player switch and its opposite in step: each change sets the linked switch to
 * the inverse state and stores the externalPlayer flag.
 */
package app.ui;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.switchmaterial.SwitchMaterial;

public final class PrefSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final SwitchMaterial linkedSwitch;
    public final SharedPreferences prefs;

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (mode) {
            case 0:
                this.linkedSwitch.setChecked(!isChecked);
                SharedPreferences.Editor edit = this.prefs.edit();
                edit.putBoolean("externalPlayer", isChecked);
                edit.apply();
                return;
            default:
                SwitchCompat switchCompat = this.linkedSwitch;
                // Trace: turning this switch on unchecks the external switch, whose mode-0
                // listener sets this switch back to true. That is no change, so no further
                // callback fires, and both listeners store false.
                boolean externalPlayer = !isChecked;
                switchCompat.setChecked(externalPlayer);
                SharedPreferences.Editor edit2 = this.prefs.edit();
                edit2.putBoolean("externalPlayer", externalPlayer);
                edit2.apply();
                return;
        }
    }

    public PrefSwitchListener(SwitchMaterial linkedSwitch, SharedPreferences prefs, int mode) {
        this.mode = mode;
        this.linkedSwitch = linkedSwitch;
        this.prefs = prefs;
    }
}
