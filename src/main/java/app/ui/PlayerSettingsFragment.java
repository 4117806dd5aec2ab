package app.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.switchmaterial.SwitchMaterial;

import live.onlyp.mltppdp.R;

public class PlayerSettingsFragment extends Fragment {
    public View view;

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.view = layoutInflater.inflate(R.layout.fragment_player_settings, viewGroup, false);
        SwitchMaterial switchMaterial = (SwitchMaterial) this.view.findViewById(R.id.litemode_switch);
        SwitchMaterial switchMaterial2 = (SwitchMaterial) this.view.findViewById(R.id.external_player_switch);
        SwitchMaterial switchMaterial3 = (SwitchMaterial) this.view.findViewById(R.id.use_exo_switch);
        SwitchMaterial switchMaterial4 = (SwitchMaterial) this.view.findViewById(R.id.use_def_audio);
        SwitchMaterial switchMaterial5 = (SwitchMaterial) this.view.findViewById(R.id.alternative_channelselector_switch);
        SharedPreferences sharedPreferences = this.view.getContext().getSharedPreferences("IPTVHypersonicData", 0);
        boolean liteMode = sharedPreferences.getBoolean("liteMode", false);
        boolean externalPlayer = sharedPreferences.getBoolean("externalPlayer", false);
        boolean useDefAudio = sharedPreferences.getBoolean("useDefAudio", false);
        boolean alternativeSelector = sharedPreferences.getBoolean("alternativeChannelSelector", false);
        switchMaterial.setChecked(liteMode);
        switchMaterial2.setChecked(externalPlayer);
        switchMaterial3.setChecked(!externalPlayer);
        switchMaterial4.setChecked(useDefAudio);
        switchMaterial5.setChecked(alternativeSelector);
        switchMaterial.setOnCheckedChangeListener(new PreferenceToggle(sharedPreferences, 0));
        switchMaterial2.setOnCheckedChangeListener(new PrefSwitchListener(switchMaterial3, sharedPreferences, 0));
        switchMaterial3.setOnCheckedChangeListener(new PrefSwitchListener(switchMaterial2, sharedPreferences, 1));
        switchMaterial4.setOnCheckedChangeListener(new PreferenceToggle(sharedPreferences, 1));
        switchMaterial5.setOnCheckedChangeListener(new PreferenceToggle(sharedPreferences, 2));
        return this.view;
    }
}
