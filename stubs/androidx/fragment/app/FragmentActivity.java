// Stand-in for androidx.fragment.app.FragmentActivity: an Activity with a FragmentManager.
package androidx.fragment.app;

import android.app.Activity;

/**
 * Manager made on first call, not at creation as in AndroidX.
 */
public class FragmentActivity extends Activity {
    private FragmentManager fragmentManager;

    public final FragmentManager getSupportFragmentManager() {
        if (fragmentManager == null) {
            fragmentManager = new FragmentManager(this);
        }
        return fragmentManager;
    }
}
