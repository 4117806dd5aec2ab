// Stand-in for androidx.fragment.app.BackStackRecord (a FragmentTransaction): the replacements are
// run at once on commit.
package androidx.fragment.app;

import java.util.ArrayList;

/**
 * Applies queued replacements immediately on commit; AndroidX schedules them to run later.
 */
public class BackStackRecord {
    private final FragmentManager manager;
    private final ArrayList<Object[]> ops = new ArrayList<>();

    public BackStackRecord(FragmentManager manager) {
        this.manager = manager;
    }

    public final BackStackRecord replace(int containerViewId, Fragment fragment) {
        ops.add(new Object[]{containerViewId, fragment});
        return this;
    }

    public final int commit() {
        for (Object[] op : ops) {
            manager.replace((Integer) op[0], (Fragment) op[1]);
        }
        ops.clear();
        return -1;
    }
}
