// Stand-in for androidx.fragment.app.Fragment (AndroidX Fragment library), real and obfuscated
// member names on one class: f = arguments, s = host, s(Bundle) = onCreate,
// t(...) = onCreateView, K(Intent) = startActivity, i() = getContext, m() = requireContext,
// F() = requireActivity.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    /** Arguments. */
    public Bundle f;
    /** Host: the manager of the activity this fragment is attached to, null until attached. */
    public FragmentManager s;
    /** Cached layout inflater. */
    private LayoutInflater layoutInflater;

    int containerId;
    View view;

    /** Called by the FragmentManager on attach; forwards to onCreate. */
    public void s(Bundle savedInstanceState) {
        onCreate(savedInstanceState);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    /** Called by the FragmentManager to make the view; forwards to onCreateView. */
    public View t(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container, savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public final LayoutInflater getLayoutInflater() {
        if (layoutInflater == null) {
            layoutInflater = F().getLayoutInflater();
        }
        return layoutInflater;
    }

    public final FragmentActivity getActivity() {
        return s == null ? null : (FragmentActivity) s.y;
    }

    public final FragmentActivity F() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return activity;
    }

    public final Context i() {
        return getActivity();
    }

    public final Context m() {
        return F();
    }

    public final void K(Intent intent) {
        F().startActivity(intent);
    }
}
