/*
 * Once an earlier dialog is dismissed, opens a follow-up dialog in which the user picks an image
 * for profile number index from a grid. When hasCustomTitle is set, the title is one decoded
 * string; otherwise it is another decoded prefix followed by the index. A
 * ProfileImageClickListener is given the owner fragment, the index and the new dialog, so it knows
 * which profile and which dialog a pick belongs to.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.GridView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import strings.StringDecoder;
import androidx.appcompat.app.AlertDialog;
import live.onlyp.mltppdp.R;

public final class ProfileImageDialogListener implements DialogInterface.OnDismissListener {
    public final ProfilePageFragment owner;
    public final int index;
    public final boolean hasCustomTitle;

    public ProfileImageDialogListener(final ProfilePageFragment owner, final int index, final boolean hasCustomTitle) {
        this.owner = owner;
        this.index = index;
        this.hasCustomTitle = hasCustomTitle;
    }

    @Override
    public final void onDismiss(final DialogInterface dismissedDialog) {
        final int index = this.index;
        final boolean hasCustomTitle = this.hasCustomTitle;
        final MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(owner.rootView.getContext(), R.style.DarkDialog);
        String title;
        if (hasCustomTitle) {
            title = StringDecoder.decode(new byte[]{});
        }
        else {
            // For example, an index of 3 appends the digit 3 to the decoded prefix.
            title = StringDecoder.decode(new byte[]{}) + index;
        }
        dialogBuilder.setTitle (title);
        final View dialogView = owner.getLayoutInflater().inflate(R.layout.dialog_selectprofileimage, null);
        final GridView imageList = dialogView.findViewById(R.id.dialog_gv);
        imageList.setAdapter(new ProfileImageAdapter());
        dialogBuilder.setView(dialogView);
        // The dialog must be created before the item click listener is attached, because that
        // listener is built with the dialog instance.
        final AlertDialog dialog = dialogBuilder.create();
        imageList.setOnItemClickListener(new ProfileImageClickListener(owner, index, dialog));
        dialog.show();
        // Dialog buttons exist only after the dialog has been shown, so these focus changes have
        // to come after show().
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setFocusable(true);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setFocusable(true);
    }
}
