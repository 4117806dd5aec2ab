package app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

// Dialog button that starts the prepared player intent as it is (from the beginning).
public final class IntentDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Activity activity;
    public final Intent intent;

    public IntentDialogListener(int kind, Activity activity, Intent intent) {
        this.kind = kind;
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The intent starts before cancel, and cancel also fires any cancel listener the dialog
        // has.
        activity.startActivity(intent);
        dialogInterface.cancel();
    }
}
