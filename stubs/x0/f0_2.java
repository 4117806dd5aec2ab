// Stand-in for androidx.recyclerview.widget.RecyclerView.Adapter: a() = getItemCount,
// c(holder, position) = onBindViewHolder, d(parent) = onCreateViewHolder.
package x0;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class f0_2 {
    private final ArrayList<RecyclerView> attached = new ArrayList<>();

    public abstract int a();

    public abstract void c(e1 holder, int position);

    public abstract e1 d(RecyclerView parent);

    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        attached.add(recyclerView);
    }

    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        attached.remove(recyclerView);
    }

    /** Makes every RecyclerView showing this adapter create and bind its rows again. */
    public final void notifyDataSetChanged() {
        for (RecyclerView recyclerView : new ArrayList<>(attached)) {
            recyclerView.setAdapter(this);
        }
    }
}
