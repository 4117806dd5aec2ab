/*
 * Turns a D-pad right press on an item into a click by passing the item's view to the adapter's
 * clickListener.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;

public final class RemoteKeyListener implements View.OnKeyListener {
    public final ItemViewHolder host;

    public RemoteKeyListener(ItemViewHolder host) {
        this.host = host;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        ItemViewHolder host = this.host;
        // Key-up is never consumed, and the click fires on key-down, including the repeated
        // key-down events sent while the key is held.
        if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_SYSTEM_NAVIGATION_RIGHT) {
            host.adapter.clickListener.onClick(view);
            return true;
        }
        return false;
    }
}
