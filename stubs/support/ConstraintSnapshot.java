// Stand-in for ConstraintLayout's ConstraintSet: capture (clone) records each child's id and layout params.
package support;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public final class ConstraintSnapshot {
    public final SparseArray<ViewGroup.LayoutParams> constraints = new SparseArray<>();

    public void capture(ViewGroup layout) {
        constraints.clear();
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            constraints.put(child.getId(), child.getLayoutParams());
        }
    }
}
