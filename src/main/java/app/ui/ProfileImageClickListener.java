/*
 * Saves a picked profile image. A tap in the image list stores the tapped position under a
 * per-profile preference key, closes the dialog and asks the fragment to refresh its profile list
 * and profile button.
 */
package app.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;
import strings.StringDecoder;

public final class ProfileImageClickListener implements AdapterView.OnItemClickListener {
    public final ProfilePageFragment fragment;
    public final int profile;
    public final AlertDialog dialog;

    public ProfileImageClickListener(ProfilePageFragment fragment, int profile, AlertDialog dialog) {
        this.fragment = fragment;
        this.profile = profile;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SharedPreferences.Editor editor = this.fragment.preferences.edit();
        StringBuilder stringBuilder = new StringBuilder();
        // The key is a decoded prefix, then the profile number, then a decoded suffix, so each
        // profile gets its own entry.
        stringBuilder.append(StringDecoder.decode(new byte[]{}));
        stringBuilder.append(this.profile);
        stringBuilder.append(StringDecoder.decode(new byte[]{}));
        // The chosen list position is stored one-based.
        editor.putInt(stringBuilder.toString(), position + 1);
        // apply writes to disk asynchronously, but the in-memory preferences already hold the new
        // value when the refresh calls below read it.
        editor.apply();
        this.dialog.dismiss();
        this.fragment.refreshProfiles();
        this.fragment.updateProfileButton();
    }
}
