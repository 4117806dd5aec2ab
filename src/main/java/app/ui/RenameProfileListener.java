/*
 * Click handler for the confirm button of a rename dialog. It reads the text from the newName
 * field and stores it under a preference key made of a decoded prefix, the profile index and a
 * decoded suffix. It then closes the dialog and asks the owner fragment to reload its profiles;
 * the text is saved exactly as entered, even when it is empty.
 */
package app.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import strings.StringDecoder;
import androidx.appcompat.app.AlertDialog;
import live.onlyp.mltppdp.R;

public final class RenameProfileListener implements View.OnClickListener {
    public final ProfilePageFragment owner;
    public final View view;
    public final int index;
    public final AlertDialog dialog;

    public RenameProfileListener(final ProfilePageFragment owner, final View view, final int index, final AlertDialog dialog) {
        this.owner = owner;
        this.view = view;
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        final EditText newNameText = view.findViewById(R.id.newName);
        final String newName = newNameText.getText().toString();

        final SharedPreferences.Editor updateProfile = owner.preferences.edit();
        updateProfile.putString(StringDecoder.decode(new byte[]{}) + index + StringDecoder.decode(new byte[]{}), newName);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // refreshProfiles below already sees the new name.
        updateProfile.apply();

        dialog.dismiss();

        owner.refreshProfiles();
    }
}
