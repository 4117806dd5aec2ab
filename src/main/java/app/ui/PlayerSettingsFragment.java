/*
 * Shows player settings as five switches backed by one private preferences file. Four booleans are
 * read, each defaulting to false, and the external-player and built-in-player switches show the
 * same stored flag in opposite states. Lite mode, default audio and the alternative selector get
 * PreferenceToggle listeners with distinct modes. The two player switches get PrefSwitchListener
 * instances that each hold the other switch.
 */
package app.ui;

import android.content.Context;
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
        SwitchMaterial liteModeSwitch = (SwitchMaterial) this.view.findViewById(R.id.litemode_switch);
        SwitchMaterial externalPlayerSwitch = (SwitchMaterial) this.view.findViewById(R.id.external_player_switch);
        SwitchMaterial exoPlayerSwitch = (SwitchMaterial) this.view.findViewById(R.id.use_exo_switch);
        SwitchMaterial defaultAudioSwitch = (SwitchMaterial) this.view.findViewById(R.id.use_def_audio);
        SwitchMaterial alternativeSelectorSwitch = (SwitchMaterial) this.view.findViewById(R.id.alternative_channelselector_switch);
        SharedPreferences sharedPreferences = this.view.getContext().getSharedPreferences("IPTVHypersonicData", Context.MODE_PRIVATE);
        boolean liteMode = sharedPreferences.getBoolean("liteMode", false);
        boolean externalPlayer = sharedPreferences.getBoolean("externalPlayer", false);
        boolean useDefAudio = sharedPreferences.getBoolean("useDefAudio", false);
        boolean alternativeSelector = sharedPreferences.getBoolean("alternativeChannelSelector", false);
        liteModeSwitch.setChecked(liteMode);
        externalPlayerSwitch.setChecked(externalPlayer);
        // No separate key backs this switch; it is always shown as the inverse of externalPlayer.
        exoPlayerSwitch.setChecked(!externalPlayer);
        defaultAudioSwitch.setChecked(useDefAudio);
        alternativeSelectorSwitch.setChecked(alternativeSelector);
        // Listeners are attached only after the initial setChecked calls, so filling in stored
        // values does not fire them and write the values back.
        liteModeSwitch.setOnCheckedChangeListener(new PreferenceToggle(sharedPreferences, 0));
        // Mode 0 on the external switch stores its own state; mode 1 on the other switch stores
        // the inverse of its state.
        externalPlayerSwitch.setOnCheckedChangeListener(new PrefSwitchListener(exoPlayerSwitch, sharedPreferences, 0));
        exoPlayerSwitch.setOnCheckedChangeListener(new PrefSwitchListener(externalPlayerSwitch, sharedPreferences, 1));
        defaultAudioSwitch.setOnCheckedChangeListener(new PreferenceToggle(sharedPreferences, 1));
        alternativeSelectorSwitch.setOnCheckedChangeListener(new PreferenceToggle(sharedPreferences, 2));
        return this.view;
    }
}
