/*
 * Builds the settings screen: it inflates the layout and fills the inherited activity, context and
 * password fields that the password dialogs read. It then wires the page buttons and the three VPN
 * switches to their listeners. The switch states are read from the IPTVHypersonicData preferences
 * before any listener is attached. startVpn is guarded by vpnRunning, which is seeded from the
 * running flag when the view is created.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.switchmaterial.SwitchMaterial;

import live.onlyp.mltppdp.R;

/**
 * The settings screen: entries for the player page, the lock pages and the password, the VPN switches
 * (kept in prefs), and setting_detail_container for the chosen page.
 */
public class SettingsFragment extends SettingsController {
    /**
     * The inflated layout; the context is taken from it and every widget lookup goes through it.
     */
    public View view;
    public boolean useAlternativeVpn;
    public boolean extraVpnOption;
    /**
     * Declared volatile so a write made on one thread is seen by startVpn running on another.
     */
    public volatile boolean vpnRunning;

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.view = layoutInflater.inflate(R.layout.fragment_settings, viewGroup, false);
        // The activity and the context must be set here, before any click or toggle listener can
        // run, because the dialogs read them through SettingsController.
        this.activity = getActivity();
        this.context = this.view.getContext();
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("IPTVHypersonicData", Context.MODE_PRIVATE);
        // Falls back to the default given in this call when no password has been saved yet.
        this.password = sharedPreferences.getString("lockpassword", "0000");
        // Each page button gets a SettingsClickListener with its own kind number and this fragment
        // as its owner.
        this.view.findViewById(R.id.settingsPlayerButton).setOnClickListener(new SettingsClickListener(0, this));
        this.view.findViewById(R.id.settingsPasswordButton).setOnClickListener(new SettingsClickListener(2, this));
        this.view.findViewById(R.id.settingsLiveLockButton).setOnClickListener(new SettingsClickListener(5, this));
        this.view.findViewById(R.id.settingsMovieLockButton).setOnClickListener(new SettingsClickListener(6, this));
        this.view.findViewById(R.id.settingsSeriesLockButton).setOnClickListener(new SettingsClickListener(7, this));

        SwitchMaterial autostartSwitch = (SwitchMaterial) this.view.findViewById(R.id.vpn_autostart_switch);
        SwitchMaterial alternativeSwitch = (SwitchMaterial) this.view.findViewById(R.id.vpn_alternative_switch);
        SwitchMaterial extraSwitch = (SwitchMaterial) this.view.findViewById(R.id.vpn_extra_switch);
        this.useAlternativeVpn = sharedPreferences.getBoolean("useAlternativeVPN", false);
        this.extraVpnOption = sharedPreferences.getBoolean("", false);
        this.vpnRunning = p5.o.i.running;
        // The checked states are restored before the listeners are attached below, so restoring
        // them does not count as a toggle.
        autostartSwitch.setChecked(sharedPreferences.getBoolean("autostartVPN", false));
        alternativeSwitch.setChecked(this.useAlternativeVpn);
        extraSwitch.setChecked(this.extraVpnOption);
        // All three switches share one SharedPreferences instance and differ only by the kind
        // number they pass.
        autostartSwitch.setOnCheckedChangeListener(new SettingToggleListener(this, sharedPreferences, 0));
        alternativeSwitch.setOnCheckedChangeListener(new SettingToggleListener(this, sharedPreferences, 1));
        extraSwitch.setOnCheckedChangeListener(new SettingToggleListener(this, sharedPreferences, 2));
        return this.view;
    }

    public final void startVpn() {
        // A second call while the flag is set does nothing.
        if (this.vpnRunning) {
            return;
        }
        p5.o.i.a();
        // The flag is set only after the start call returns, so if that call throws, the flag
        // stays false and a later call tries again.
        this.vpnRunning = true;
    }
}
