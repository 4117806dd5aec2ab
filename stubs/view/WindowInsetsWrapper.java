// Stand-in for androidx.core's WindowInsetsCompat: wraps the platform WindowInsets (impl.getInsets(types)).
// Nothing wraps any here; g_2 names it.
package view;

import android.view.WindowInsets;

public final class WindowInsetsWrapper {
    public WindowInsets impl;
}
