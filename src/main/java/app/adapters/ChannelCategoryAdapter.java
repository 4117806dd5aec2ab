/*
 * Binds channel categories to rows of the live-TV category list, showing each category's name and
 * whether it is locked. Every row gets a CategoryViewHolder built with this adapter. The click and
 * focus forwarders reach the listeners through that holder and this adapter, so the screen's
 * listeners are shared by all rows.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.ui.CategoryViewHolder;
import live.onlyp.hypersonic.db.ChannelCategory;
import live.onlyp.mltppdp.R;

/** Category list of the live-TV screen: one row per category, with its lock icon. */
public final class ChannelCategoryAdapter extends RecyclerView.Adapter {
    /**
     * Indexed by adapter position; its size is the item count, so the list must not change without
     * the adapter being notified.
     */
    public final List<ChannelCategory> categories;
    /**
     * Read by CategoryClickForwarder, which passes each row click on to it.
     */
    public final View.OnClickListener clickListener;
    /**
     * Read through the holder by CategoryFocusForwarder for each row's focus changes.
     */
    public final View.OnFocusChangeListener focusListener;
    public final View.OnLongClickListener longClickListener;

    public ChannelCategoryAdapter(List<ChannelCategory> categories, View.OnClickListener clickListener, View.OnFocusChangeListener focusListener, View.OnLongClickListener longClickListener) {
        this.categories = categories;
        this.clickListener = clickListener;
        this.focusListener = focusListener;
        this.longClickListener = longClickListener;
    }

    @Override
    public final int getItemCount() {
        return this.categories.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
        ChannelCategory category = this.categories.get(position);
        categoryHolder.categoryNameView.setText(category.getName());
        // GONE rather than INVISIBLE, so an unlocked row keeps no empty space where the icon would
        // be.
        categoryHolder.lockIconView.setVisibility(category.isLocked() ? View.VISIBLE : View.GONE);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only for layout parameters.
        LinearLayout view = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_category_item, parent, false);
        return new CategoryViewHolder(this, view);
    }
}
