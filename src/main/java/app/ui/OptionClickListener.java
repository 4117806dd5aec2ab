/*
 * Maps a click on a profile-page control to a ProfilePageFragment action chosen by index. Indexes
 * 0–3 open the rename dialog for profiles 1–4, and 4–7 select profiles 1–4. Any other index opens
 * the dialog in add mode (second argument true) for the first hidden profile slot.
 */
package app.ui;

import android.view.View;

public final class OptionClickListener implements View.OnClickListener {

    public final int index;
    public final ProfilePageFragment panel;

    public OptionClickListener(ProfilePageFragment fragment, int index) {
        this.index = index;
        this.panel = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                panel.showRenameDialog(1, false);
                break;
            case 1:
                panel.showRenameDialog(2, false);
                break;
            case 2:
                panel.showRenameDialog(3, false);
                break;
            case 3:
                panel.showRenameDialog(4, false);
                break;
            case 4:
                panel.selectProfile(1);
                break;
            case 5:
                panel.selectProfile(2);
                break;
            case 6:
                panel.selectProfile(3);
                break;
            case 7:
                panel.selectProfile(4);
                break;
            default:
                // Slots are checked from 4 down to 2, so the lowest hidden one wins; with
                // containers 3 and 4 gone the result is 3. If none of slots 2–4 is hidden, 0 is
                // passed.
                int index1 = panel.profile4Container.getVisibility() == View.GONE ? 4 : 0;
                if (panel.profile3Container.getVisibility() == View.GONE) {
                    index1 = 3;
                }
                if (panel.profile2Container.getVisibility() == View.GONE) {
                    index1 = 2;
                }
                panel.showRenameDialog(index1, true);
        }
    }
}
