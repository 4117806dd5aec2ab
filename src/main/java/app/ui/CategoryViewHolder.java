/*
 * Holds the views of one category row in a RecyclerView and wires its click, long-click and focus
 * events to forwarder objects that each receive this holder. The row's root view is tagged with
 * the holder, so code given only the view can get back to it and its adapter.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ChannelCategoryAdapter;

import live.onlyp.mltppdp.R;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    public View rootView;
    public TextView categoryNameView;
    public TextView channelCountView;
    public ImageView lockIconView;
    public final ChannelCategoryAdapter adapter;

    public CategoryViewHolder(final ChannelCategoryAdapter adapter, LinearLayout linearLayout) {
        super(linearLayout);
        this.adapter = adapter;
        this.rootView = linearLayout;
        this.rootView.setTag(this);

        this.rootView.setOnLongClickListener(new ItemLongClickForwarder(this));

        this.rootView.setOnClickListener(new CategoryClickForwarder(this, adapter));
        this.rootView.setOnFocusChangeListener(new CategoryFocusForwarder(this));

        // The three child views are looked up once here, so the row layout must contain these ids;
        // findViewById returns null for an id it cannot find.
        this.categoryNameView = this.rootView.findViewById(R.id.categoryName);
        this.channelCountView = this.rootView.findViewById(R.id.categoryChannelCount);
        this.lockIconView = this.rootView.findViewById(R.id.categoryLockIcon);
    }
}
