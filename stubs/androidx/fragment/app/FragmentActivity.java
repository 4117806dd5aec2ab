// Stand-in for androidx.fragment.app.FragmentActivity: an Activity with a FragmentManager
// (k() = getSupportFragmentManager).
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    private FragmentManager fragmentManager;

    public final FragmentManager k() {
        if (fragmentManager == null) {
            fragmentManager = new FragmentManager(this);
        }
        return fragmentManager;
    }
}
