/*
 * Moves focus from the search field to the search button when typing ends with the keyboard's
 * search or done action, or with an Enter key press.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

public final class SearchEnterListener implements TextView.OnEditorActionListener {

    public final Button searchButton;

    public SearchEnterListener(Button searchButton) {
        this.searchButton = searchButton;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Enter is matched only on key down, so the matching key-up event falls through to the
        // final return false.
        if ( actionId == EditorInfo.IME_ACTION_SEARCH ||
                actionId == EditorInfo.IME_ACTION_DONE   ||
                (event!=null &&
                        (event.getAction()== KeyEvent.ACTION_DOWN &&
                                event.getKeyCode()== KeyEvent.KEYCODE_ENTER)) ) {
            // Shift+Enter is left to other handlers.
            if (event != null && event.isShiftPressed()) {
                return false;
            } else {
                // the user is done typing.
                searchButton.requestFocus();
                return true; // consume.
            }
        }
        return false; // pass on to other listeners.
    }
}
