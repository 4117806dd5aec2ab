package app.ui;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

public final class SettingToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int settingType;
    public final SettingsFragment owner;
    public final SharedPreferences prefs;

    public SettingToggleListener(SettingsFragment fragmentConfigs, SharedPreferences sharedPreferences, int i) {
        this.settingType = i;
        this.owner = fragmentConfigs;
        this.prefs = sharedPreferences;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        boolean enabled;
        switch (this.settingType) {
            case 0:
                enabled = z;
                SharedPreferences.Editor editor = this.prefs.edit();
                editor.putBoolean("autostartVPN", enabled);
                editor.apply();
                if (enabled) {
                    this.owner.startVpn();
                }
                return;
            case 1:
                this.owner.useAlternativeVpn = z;
                SharedPreferences.Editor editor2 = this.prefs.edit();
                editor2.putBoolean("useAlternativeVPN", z);
                editor2.apply();

                SettingsFragment configs = this.owner;
                try {
                    p5.o.i.e();
                    p5.o.h.destroy();
                    configs.vpnRunning = false;
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                new Thread(new VpnRestartTask(this, 1)).start();
                return;
            default:
                this.owner.extraVpnOption = z;
                SharedPreferences.Editor edit = this.prefs.edit();
                edit.putBoolean("", z);
                edit.apply();

                SettingsFragment configs2 = this.owner;
                try {
                    p5.o.i.e();
                    p5.o.h.destroy();
                    configs2.vpnRunning = false;
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                new Thread(new VpnRestartTask(this, 0)).start();
        }
    }
}
