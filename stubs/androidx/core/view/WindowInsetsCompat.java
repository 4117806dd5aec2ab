// Stand-in for androidx.core's WindowInsetsCompat: wraps the platform WindowInsets (impl.getInsets(types)).
// Nothing wraps any here; g_2 names it.
package androidx.core.view;

import android.view.WindowInsets;

public final class WindowInsetsCompat {
    public WindowInsets impl;
}
