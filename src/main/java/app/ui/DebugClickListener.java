package app.ui;

import android.view.View;

// Prints a fixed message to standard output when clicked.
public final class DebugClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        System.out.println(strings.StringDecoder.decode(new byte[]{}));
    }
}
