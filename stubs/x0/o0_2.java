// Stand-in for androidx.recyclerview.widget.RecyclerView.LayoutManager: t0(recyclerView, position)
// = smoothScrollToPosition. The work is in LinearLayoutManager.
package x0;

import androidx.recyclerview.widget.RecyclerView;

public abstract class o0_2 {
    public abstract void t0(RecyclerView recyclerView, int position);
}
