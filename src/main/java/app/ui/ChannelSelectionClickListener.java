package app.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;
import strings.StringDecoder;

public final class ChannelSelectionClickListener implements AdapterView.OnItemClickListener {
    public final ProfilePageFragment fragment;
    public final int position;
    public final AlertDialog dialog;

    public ChannelSelectionClickListener(ProfilePageFragment fragment, int position, AlertDialog dialog) {
        this.fragment = fragment;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SharedPreferences.Editor e = this.fragment.preferences.edit();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(StringDecoder.decode(new byte[]{}));
        stringBuilder.append(this.position);
        stringBuilder.append(StringDecoder.decode(new byte[]{}));
        // The chosen list position is stored one-based.
        e.putInt(stringBuilder.toString(), position + 1);
        e.apply();
        this.dialog.dismiss();
        this.fragment.refreshProfiles();
        this.fragment.updateProfileButton();
    }
}
