// Stand-in for androidx.fragment.app.Fragment (AndroidX Fragment library).
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Attaches only through FragmentManager.replace, which calls onCreate and onCreateView; AndroidX
 * runs the full lifecycle.
 */
public class Fragment {
    public Bundle mArguments;
    /** Host: the manager of the activity this fragment is attached to, null until attached. */
    public FragmentManager mHost;
    /** Cached layout inflater. */
    private LayoutInflater layoutInflater;

    int containerId;
    View view;

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public final LayoutInflater getLayoutInflater() {
        if (layoutInflater == null) {
            // Takes the activity's inflater as is; AndroidX hands the fragment its own clone.
            layoutInflater = requireActivity().getLayoutInflater();
        }
        return layoutInflater;
    }

    public final FragmentActivity getActivity() {
        return mHost == null ? null : (FragmentActivity) mHost.mActivity;
    }

    public final FragmentActivity requireActivity() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return activity;
    }

    public final Context getContext() {
        return getActivity();
    }

    public final Context requireContext() {
        return requireActivity();
    }

    public final void startActivity(Intent intent) {
        requireActivity().startActivity(intent);
    }
}
