// Stand-in for androidx.appcompat.app.AlertController: its AlertParams, what an alert dialog builder
// collects.
package androidx.appcompat.app;

import android.content.DialogInterface;
import android.view.View;

/**
 * Keeps only title, message, view, button and cancelable fields of AppCompat's AlertParams.
 */
public class AlertController {
    public static class AlertParams {
        public CharSequence mTitle;
        public CharSequence mMessage;
        public View mView;
        public CharSequence mPositiveButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener;
        public CharSequence mNegativeButtonText;
        public DialogInterface.OnClickListener mNegativeButtonListener;
        public CharSequence mNeutralButtonText;
        public DialogInterface.OnClickListener mNeutralButtonListener;
        public boolean mCancelable = true;
    }
}
