// Stand-in for ConstraintLayout's R.styleable under a short name: m is the <State> element's attributes
// (its id, then the layout that holds its constraints).
package x1;

public final class a_2 {
    public static final int[] m = {android.R.attr.id, android.R.attr.layout};

    private a_2() {
    }
}
