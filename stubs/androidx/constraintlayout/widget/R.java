// Stand-in for ConstraintLayout's R: styleable.State is the <State> element's attributes (its id, then
// the layout that holds its constraints).
package androidx.constraintlayout.widget;

public final class R {
    private R() {
    }

    public static final class styleable {
        public static final int[] State = {android.R.attr.id, android.R.attr.layout};

        private styleable() {
        }
    }
}
