// Stand-in for Material's EndCompoundLayout (the end icons of a text field): a horizontal layout.
package widget;

import android.content.Context;
import android.widget.LinearLayout;

public class Owner extends LinearLayout {
    public Owner(Context context) {
        super(context);
    }
}
