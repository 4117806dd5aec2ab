// Stand-in for androidx.core's WindowInsetsCompat: wraps the platform WindowInsets (impl.getInsets(types)).
package view;

import android.view.WindowInsets;

public final class WindowInsetsWrapper {
    public final WindowInsets impl;

    public WindowInsetsWrapper(WindowInsets impl) {
        this.impl = impl;
    }
}
