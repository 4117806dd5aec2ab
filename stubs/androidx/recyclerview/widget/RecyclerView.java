// Stand-in for androidx.recyclerview.widget.RecyclerView: a ViewGroup that, once it has an adapter,
// creates one holder per item through the adapter, binds it and shows the rows through its layout
// manager (a vertical list when none is set). Fields: v = layout suppressed, l = layout manager.
// Rows are not recycled; every row stays, so the view cache size has nothing to change.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

import x0.e1;
import x0.f0_2;
import x0.o0_2;

public class RecyclerView extends FrameLayout {
    public boolean v;
    public o0_2 l;
    private f0_2 adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(o0_2 layoutManager) {
        this.l = layoutManager;
        populate();
    }

    public o0_2 getLayoutManager() {
        return l;
    }

    public void setAdapter(f0_2 adapter) {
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
        int count = adapter.a();
        for (int position = 0; position < count; position++) {
            e1 holder = adapter.d(this);
            holder.position = position;
            adapter.c(holder, position);
            rows.add(holder.u);
        }
        LinearLayoutManager layoutManager = l instanceof LinearLayoutManager ? (LinearLayoutManager) l : new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        layoutManager.fill(this, rows);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (l instanceof LinearLayoutManager) {
            ((LinearLayoutManager) l).scrollToPending();
        }
    }
}
