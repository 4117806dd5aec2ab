package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.r_2;

import live.onlyp.mltppdp.R;

/**
 * The settings page: a menu of entries on the left and the chosen page in setting_detail_container.
 * Holds the parental password the lock pages are unlocked with.
 */
public class SettingsController extends r_2 {
    public View view;
    public String password;
    public FragmentActivity activity;
    public Context context;

    @Override // androidx.fragment.app.r_2
    public final void s(Bundle bundle) {
        super.s(bundle);
    }

    @Override // androidx.fragment.app.r_2
    public final View t(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.view = layoutInflater.inflate(R.layout.fragment_settings, viewGroup, false);
        this.activity = getActivity();
        this.context = this.view.getContext();
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("IPTVHypersonicData", 0);
        this.password = sharedPreferences.getString("lockpassword", "0000");
        this.view.findViewById(R.id.settingsPlayerButton).setOnClickListener(new settings.SettingsFragment(0, this));
        this.view.findViewById(R.id.settingsVpnButton).setOnClickListener(new settings.SettingsFragment(1, this));
        this.view.findViewById(R.id.settingsPasswordButton).setOnClickListener(new settings.SettingsFragment(2, this));
        this.view.findViewById(R.id.settingsLiveLockButton).setOnClickListener(new settings.SettingsFragment(5, this));
        this.view.findViewById(R.id.settingsMovieLockButton).setOnClickListener(new settings.SettingsFragment(6, this));
        this.view.findViewById(R.id.settingsSeriesLockButton).setOnClickListener(new settings.SettingsFragment(7, this));
        return this.view;
    }
}
