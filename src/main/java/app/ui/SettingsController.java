package app.ui;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * What the password dialogs read of the settings screen (SettingsFragment): the parental password,
 * the host activity and the context.
 */
public class SettingsController extends Fragment {
    /**
     * These three stay null until SettingsFragment.onCreateView sets them, so the click listeners
     * must not run earlier.
     */
    public String password;
    public FragmentActivity activity;
    public Context context;
}
