// Stand-in for androidx.recyclerview.widget.LinearLayoutManager: lays the rows of a RecyclerView
// in a scrolling vertical (1) or horizontal (0) line; requestLayout scrolls to the pending position.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows every row at once inside a ScrollView or HorizontalScrollView instead of recycling views
 * as AndroidX does.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public int mPendingScrollPosition = -1;
    public int mPendingScrollPositionOffset = Integer.MIN_VALUE;
    public SavedState mPendingSavedState;

    final int orientation;
    private RecyclerView recyclerView;
    private FrameLayout scroller;
    private LinearLayout content;
    private List<View> rows = new ArrayList<>();

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // reverseLayout is ignored, so items always run from first to last.
        this.orientation = orientation;
    }

    void fill(RecyclerView recyclerView, List<View> rows) {
        Context context = recyclerView.getContext();
        boolean vertical = orientation == VERTICAL;
        this.recyclerView = recyclerView;
        this.rows = rows;
        scroller = vertical ? new ScrollView(context) : new HorizontalScrollView(context);
        content = new LinearLayout(context);
        content.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        addRows(content, rows);
        scroller.addView(content, new FrameLayout.LayoutParams(vertical ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                vertical ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.addView(scroller, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    void addRows(LinearLayout content, List<View> rows) {
        for (View row : rows) {
            content.addView(row);
        }
    }

    private int offsetOf(int position) {
        int offset = 0;
        for (View view = rows.get(position); view != content; view = (View) view.getParent()) {
            offset += orientation == VERTICAL ? view.getTop() : view.getLeft();
        }
        return offset;
    }

    private void scrollTo(int offset, boolean smooth) {
        int to = Math.max(0, offset);
        if (scroller instanceof ScrollView) {
            if (smooth) ((ScrollView) scroller).smoothScrollTo(0, to); else scroller.scrollTo(0, to);
        } else if (scroller instanceof HorizontalScrollView) {
            if (smooth) ((HorizontalScrollView) scroller).smoothScrollTo(to, 0); else scroller.scrollTo(to, 0);
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, int position) {
        if (position >= 0 && position < rows.size()) {
            scrollTo(offsetOf(position), true);
        }
    }

    public final void requestLayout() {
        if (recyclerView != null) {
            recyclerView.requestLayout();
        }
    }

    void scrollToPending() {
        if (mPendingScrollPosition >= 0 && mPendingScrollPosition < rows.size()) {
            scrollTo(offsetOf(mPendingScrollPosition) - (mPendingScrollPositionOffset == Integer.MIN_VALUE ? 0 : mPendingScrollPositionOffset), false);
            mPendingScrollPosition = -1;
            mPendingScrollPositionOffset = Integer.MIN_VALUE;
        }
    }

    /** Stand-in for LinearLayoutManager.SavedState: the anchor position. */
    public static class SavedState {
        public int mAnchorPosition = -1;
    }
}
