// Stand-in for androidx.recyclerview.widget.RecyclerView.Adapter: a() = getItemCount,
// c(holder, position) = onBindViewHolder, d(parent) = onCreateViewHolder.
package x0;

import androidx.recyclerview.widget.RecyclerView;

public abstract class f0_2 {
    public abstract int a();

    public abstract void c(e1 holder, int position);

    public abstract e1 d(RecyclerView parent);
}
