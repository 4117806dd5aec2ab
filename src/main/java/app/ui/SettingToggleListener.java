/*
 * Saves a VPN-related switch to SharedPreferences whenever it is toggled, with settingType
 * choosing which setting. Type 0 stores autostartVPN and starts the VPN only when it is switched
 * on. Type 1 and every other type also set a flag on the SettingsFragment, try to stop the running
 * VPN and then start a VpnRestartTask on a new thread, passing 1 or 0 respectively.
 */
package app.ui;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

public final class SettingToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int settingType;
    public final SettingsFragment owner;
    public final SharedPreferences prefs;

    public SettingToggleListener(SettingsFragment owner, SharedPreferences prefs, int settingType) {
        this.settingType = settingType;
        this.owner = owner;
        this.prefs = prefs;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        boolean enabled;
        switch (this.settingType) {
            case 0:
                enabled = isChecked;
                SharedPreferences.Editor editor = this.prefs.edit();
                editor.putBoolean("autostartVPN", enabled);
                editor.apply();
                // Switching autostart off only saves the flag; it does not stop a running VPN.
                if (enabled) {
                    this.owner.startVpn();
                }
                return;
            case 1:
                this.owner.useAlternativeVpn = isChecked;
                SharedPreferences.Editor editor2 = this.prefs.edit();
                editor2.putBoolean("useAlternativeVPN", isChecked);
                editor2.apply();

                // If either stop call throws, the stack trace is printed and vpnRunning keeps its
                // old value, but the restart thread is still started.
                try {
                    p5.o.i.e();
                    p5.o.h.destroy();
                    this.owner.vpnRunning = false;
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // The restart runs on a plain background thread, not on the main thread that
                // delivered the toggle.
                new Thread(new VpnRestartTask(this, 1)).start();
                return;
            default:
                this.owner.extraVpnOption = isChecked;
                SharedPreferences.Editor edit = this.prefs.edit();
                edit.putBoolean("", isChecked);
                edit.apply();

                try {
                    p5.o.i.e();
                    p5.o.h.destroy();
                    this.owner.vpnRunning = false;
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                new Thread(new VpnRestartTask(this, 0)).start();
        }
    }
}
