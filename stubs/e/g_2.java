// Stand-in for androidx.appcompat.app.AlertController.AlertParams: what an alert dialog builder
// collects. f = message, m = cancelable, k / l = neutral button text and listener.
package e;

import android.content.DialogInterface;
import android.view.View;

public class g_2 {
    public CharSequence title;
    public CharSequence f;
    public View view;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
    public CharSequence k;
    public DialogInterface.OnClickListener l;
    public boolean m = true;
}
