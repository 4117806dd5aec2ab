package app.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import live.onlyp.mltppdp.R;

// Opens the protected settings page chosen by the code once the password matches.
public final class CategoryPasswordListener implements DialogInterface.OnClickListener {
    public final settings.SettingsFragment settingsFragment;
    public final View dialogView;
    public final int categoryId;

    public CategoryPasswordListener(settings.SettingsFragment settingsFragment, View dialogView, int categoryId) {
        this.settingsFragment = settingsFragment;
        this.dialogView = dialogView;
        this.categoryId = categoryId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        settings.SettingsFragment sf = this.settingsFragment;
        View dv = this.dialogView;
        int category = this.categoryId;
        if (((EditText) dv.findViewById(R.id.unlockPassword)).getText().toString().equals(((SettingsController) sf.target).password)) {
            androidx.fragment.app.Fragment fragment;
            switch (category) {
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
                    return;
            }
            androidx.fragment.app.FragmentManager manager = ((SettingsController) sf.target).activity.getSupportFragmentManager();
            androidx.fragment.app.BackStackRecord fragmentTransaction = new androidx.fragment.app.BackStackRecord(manager);
            fragmentTransaction.replace(R.id.setting_detail_container, fragment);
            fragmentTransaction.commit();
        }
        dialog.dismiss();
    }
}
