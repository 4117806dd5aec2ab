/*
 * Compares the text typed into the unlock dialog with the password held by the settings
 * controller. On a match, it shows the fragment picked by page in the settings detail pane. On a
 * mismatch it only dismisses the dialog, with no message.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import live.onlyp.mltppdp.R;

// Opens the protected settings page chosen by the code once the password matches.
public final class CategoryPasswordListener implements DialogInterface.OnClickListener {
    public final SettingsClickListener settingsListener;
    public final View dialogView;
    public final int page;

    public CategoryPasswordListener(SettingsClickListener settingsListener, View dialogView, int page) {
        this.settingsListener = settingsListener;
        this.dialogView = dialogView;
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // String.equals is exact and case-sensitive, and it returns false when the stored password
        // is null, so a null password never unlocks.
        if (((EditText) dialogView.findViewById(R.id.unlockPassword)).getText().toString().equals(settingsListener.controller.password)) {
            androidx.fragment.app.Fragment fragment;
            switch (page) {
                case 5:
                    fragment = new LocksFragment();
                    break;
                case 6:
                    fragment = new MovieCategoryLockFragment();
                    break;
                case 7:
                    fragment = new SeriesCategoryLockFragment();
                    break;
                default:
                    // Page values other than 5, 6 and 7 return here, which also skips the explicit
                    // dismiss call at the end of the method.
                    return;
            }
            androidx.fragment.app.FragmentManager manager = settingsListener.controller.activity.getSupportFragmentManager();
            // The transaction is built directly on the activity's support fragment manager and
            // committed without addToBackStack, replacing whatever currently fills
            // setting_detail_container.
            androidx.fragment.app.BackStackRecord fragmentTransaction = new androidx.fragment.app.BackStackRecord(manager);
            fragmentTransaction.replace(R.id.setting_detail_container, fragment);
            fragmentTransaction.commit();
        }
        dialog.dismiss();
    }
}
