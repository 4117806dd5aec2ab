/*
 * Forwards a long press on an item to its adapter's longClickListener and returns true, so the
 * system treats the press as handled and does not also report a click.
 */
package app.ui;

import android.view.View;

public final class RemoteLongClickListener implements View.OnLongClickListener {
    public final ItemViewHolder host;

    public RemoteLongClickListener(ItemViewHolder host) {
        this.host = host;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.host.adapter.longClickListener.onLongClick(view);
        return true;
    }
}
