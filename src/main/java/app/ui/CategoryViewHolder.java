package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ChannelListAdapter;

import live.onlyp.mltppdp.R;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    public View rootView;
    public TextView categoryNameView;
    public TextView channelCountView;
    public ImageView lockIconView;
    public final ChannelListAdapter adapter;

    public CategoryViewHolder(final ChannelListAdapter adapter, LinearLayout linearLayout) {
        super(linearLayout);
        this.adapter = adapter;
        this.rootView = linearLayout;
        this.rootView.setTag(this);

        ItemLongClickForwarder longClickRecyclerItem = new ItemLongClickForwarder(this);
        this.rootView.setOnLongClickListener(longClickRecyclerItem);

        this.rootView.setOnClickListener(new androidx.appcompat.widget.c_2(2, this, adapter));
        this.rootView.setOnFocusChangeListener(new z4.b_2(2, this));

        this.categoryNameView = this.rootView.findViewById(R.id.categoryName);
        this.channelCountView = this.rootView.findViewById(R.id.categoryChannelCount);
        this.lockIconView = this.rootView.findViewById(R.id.categoryLockIcon);
    }
}
