/*
 * Forwards a long press on a category row to its adapter's longClickListener and returns true, so
 * the system treats the press as handled and does not also report a click.
 */
package app.ui;

import android.view.View;

public final class ItemLongClickForwarder implements View.OnLongClickListener {
    public final CategoryViewHolder holder;

    public ItemLongClickForwarder(CategoryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        holder.adapter.longClickListener.onLongClick(view);
        return true;
    }
}
