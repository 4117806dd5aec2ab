// Stand-in for androidx.fragment.app.BackStackRecord (a FragmentTransaction): i(int, Fragment) =
// replace, d(boolean) = commit, run at once.
package androidx.fragment.app;

import java.util.ArrayList;

public class BackStackRecord {
    private final FragmentManager manager;
    private final ArrayList<Object[]> ops = new ArrayList<>();

    public BackStackRecord(FragmentManager manager) {
        this.manager = manager;
    }

    public final BackStackRecord i(int containerViewId, Fragment fragment) {
        ops.add(new Object[]{containerViewId, fragment});
        return this;
    }

    public final int d(boolean allowStateLoss) {
        for (Object[] op : ops) {
            manager.replace((Integer) op[0], (Fragment) op[1]);
        }
        ops.clear();
        return -1;
    }
}
