// Stand-in for androidx.constraintlayout.widget.ConstraintLayout: a plain subclass of
// android.widget.RelativeLayout (children placed by its rules), usable from layout XML.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ConstraintLayout extends android.widget.RelativeLayout {
    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
