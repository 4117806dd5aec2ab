package app.ui;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.r_2;

/**
 * What the password dialogs read of the settings screen (SettingsFragment): the parental password,
 * the host activity and the context.
 */
public class SettingsController extends r_2 {
    public String password;
    public FragmentActivity activity;
    public Context context;
}
