// Stand-in for androidx.recyclerview.widget.GridLayoutManager: a vertical LinearLayoutManager whose
// rows hold spanCount items of equal width.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import java.util.List;

/**
 * Each row is a horizontal LinearLayout of equal-weight cells.
 */
public class GridLayoutManager extends LinearLayoutManager {
    final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context, VERTICAL, false);
        // Counts below 1 become 1; AndroidX throws instead.
        this.spanCount = Math.max(1, spanCount);
    }

    @Override
    void addRows(LinearLayout content, List<View> rows) {
        LinearLayout line = null;
        for (int i = 0; i < rows.size(); i++) {
            if (i % spanCount == 0) {
                line = new LinearLayout(content.getContext());
                line.setOrientation(LinearLayout.HORIZONTAL);
                content.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            View row = rows.get(i);
            LinearLayout.LayoutParams cell = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            if (row.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) row.getLayoutParams();
                cell.setMargins(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin);
            }
            line.addView(row, cell);
        }
        // Spaces fill a short last row: 7 items over 3 spans add 2.
        for (int i = rows.size() % spanCount; line != null && i > 0 && i < spanCount; i++) {
            line.addView(new Space(content.getContext()), new LinearLayout.LayoutParams(0, 0, 1f));
        }
    }
}
