package app.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.r_2;

import com.google.android.material.switchmaterial.SwitchMaterial;

import live.onlyp.mltppdp.R;

// VPN settings page: start on launch, alternative VPN and the extra option, each kept in prefs.
public class SettingsFragment extends r_2 {
    public View view;
    public boolean useAlternativeVpn;
    public boolean extraVpnOption;
    public volatile boolean vpnRunning;

    @Override // androidx.fragment.app.r_2
    public final void s(Bundle bundle) {
        super.s(bundle);
    }

    @Override // androidx.fragment.app.r_2
    public final View t(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.view = layoutInflater.inflate(R.layout.fragment_vpn_settings, viewGroup, false);
        SwitchMaterial autostartSwitch = (SwitchMaterial) this.view.findViewById(R.id.vpn_autostart_switch);
        SwitchMaterial alternativeSwitch = (SwitchMaterial) this.view.findViewById(R.id.vpn_alternative_switch);
        SwitchMaterial extraSwitch = (SwitchMaterial) this.view.findViewById(R.id.vpn_extra_switch);
        SharedPreferences sharedPreferences = this.view.getContext().getSharedPreferences("IPTVHypersonicData", 0);
        this.useAlternativeVpn = sharedPreferences.getBoolean("useAlternativeVPN", false);
        this.extraVpnOption = sharedPreferences.getBoolean("", false);
        this.vpnRunning = p5.o.i.running;
        autostartSwitch.setChecked(sharedPreferences.getBoolean("autostartVPN", false));
        alternativeSwitch.setChecked(this.useAlternativeVpn);
        extraSwitch.setChecked(this.extraVpnOption);
        autostartSwitch.setOnCheckedChangeListener(new SettingToggleListener(this, sharedPreferences, 0));
        alternativeSwitch.setOnCheckedChangeListener(new SettingToggleListener(this, sharedPreferences, 1));
        extraSwitch.setOnCheckedChangeListener(new SettingToggleListener(this, sharedPreferences, 2));
        return this.view;
    }

    public final void startVpn() {
        if (this.vpnRunning) {
            return;
        }
        p5.o.i.a();
        this.vpnRunning = true;
    }
}
