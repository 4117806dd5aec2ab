// Stand-in for ConstraintLayout's ConstraintSet: clone would record each child's constraints; nothing
// applies them, so nothing is kept.
package androidx.constraintlayout.widget;

public final class ConstraintSet {
    public void clone(ConstraintLayout constraintLayout) {
    }
}
