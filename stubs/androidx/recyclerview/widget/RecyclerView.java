// Stand-in for androidx.recyclerview.widget.RecyclerView: a ViewGroup that, once it has an adapter,
// creates one holder per item through the adapter, binds it and shows the rows through its layout
// manager (a vertical list when none is set).
// Rows are not recycled; every row stays, so the view cache size has nothing to change.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class RecyclerView extends FrameLayout {
    public boolean mLayoutSuppressed;
    public LayoutManager mLayout;
    private Adapter adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.mLayout = layoutManager;
        populate();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        populate();
    }

    public void setItemViewCacheSize(int size) {
    }

    private void populate() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        ArrayList<View> rows = new ArrayList<>();
        int count = adapter.getItemCount();
        for (int position = 0; position < count; position++) {
            ViewHolder holder = adapter.onCreateViewHolder(this);
            holder.position = position;
            adapter.onBindViewHolder(holder, position);
            rows.add(holder.itemView);
        }
        LinearLayoutManager layoutManager = mLayout instanceof LinearLayoutManager ? (LinearLayoutManager) mLayout : new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        layoutManager.fill(this, rows);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mLayout instanceof LinearLayoutManager) {
            ((LinearLayoutManager) mLayout).scrollToPending();
        }
    }

    /** Stand-in for RecyclerView.Adapter: onCreateViewHolder is given the RecyclerView as parent. */
    public abstract static class Adapter {
        public abstract int getItemCount();

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        /**
         * Takes no view type, so every item gets its holder from this one call, unlike androidx's
         * onCreateViewHolder(parent, viewType).
         */
        public abstract ViewHolder onCreateViewHolder(RecyclerView parent);
    }

    /** Stand-in for RecyclerView.LayoutManager; the work is in LinearLayoutManager. */
    public abstract static class LayoutManager {
        public abstract void smoothScrollToPosition(RecyclerView recyclerView, int position);
    }

    /** Stand-in for RecyclerView.ViewHolder. */
    public static class ViewHolder {
        public final View itemView;
        /** The position last bound; set by RecyclerView. */
        int position = -1;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }

        public final int getLayoutPosition() {
            return position;
        }
    }
}
