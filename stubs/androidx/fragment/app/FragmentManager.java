// Stand-in for androidx.fragment.app.FragmentManager (and the host callback, mActivity = host
// activity): replace puts a fragment into a container view, calling its onCreate and onCreateView
// and adding the view it returns.
package androidx.fragment.app;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentManager {
    public final Activity mActivity;
    private final ArrayList<Fragment> added = new ArrayList<>();

    FragmentManager(Activity activity) {
        this.mActivity = activity;
    }

    void replace(int containerId, Fragment fragment) {
        ViewGroup container = (ViewGroup) mActivity.findViewById(containerId);
        for (Fragment old : new ArrayList<>(added)) {
            if (old.containerId == containerId) {
                if (old.view != null && container != null) {
                    container.removeView(old.view);
                }
                old.view = null;
                old.mHost = null;
                added.remove(old);
            }
        }
        fragment.mHost = this;
        fragment.containerId = containerId;
        added.add(fragment);
        // Runs only onCreate and onCreateView, at once; androidx also calls onAttach and
        // onViewCreated.
        fragment.onCreate(null);
        View view = fragment.onCreateView(fragment.getLayoutInflater(), container, null);
        fragment.view = view;
        if (view != null && container != null) {
            container.addView(view);
        }
    }
}
