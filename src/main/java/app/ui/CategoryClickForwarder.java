package app.ui;

import android.view.View;

import app.adapters.ChannelCategoryAdapter;

/** Click on a row of the live-TV category list, passed on to its adapter's listener. */
public final class CategoryClickForwarder implements View.OnClickListener {
    public final CategoryViewHolder holder;
    public final ChannelCategoryAdapter adapter;

    public CategoryClickForwarder(CategoryViewHolder holder, ChannelCategoryAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // The listener receives the row view, not the holder or its position.
        this.adapter.clickListener.onClick(view);
    }
}
