// Stand-in for androidx.appcompat.widget.SwitchCompat (AppCompat switch): a plain subclass of android.widget.Switch, usable from layout XML.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SwitchCompat extends android.widget.Switch {
    public SwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
