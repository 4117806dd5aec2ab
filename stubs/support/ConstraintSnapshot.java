// Stand-in for ConstraintLayout's ConstraintSet: capture (clone) would record each child's constraints;
// nothing applies them, so nothing is kept.
package support;

import android.view.ViewGroup;

public final class ConstraintSnapshot {
    public void capture(ViewGroup layout) {
    }
}
