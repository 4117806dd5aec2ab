// Stand-in for androidx.core's OnApplyWindowInsetsListener: i = onApplyWindowInsets.
package view;

import android.view.View;

public interface InsetsListener {
    WindowInsetsWrapper i(View view, WindowInsetsWrapper insets);
}
