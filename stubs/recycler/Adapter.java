// Stand-in for androidx.recyclerview.widget.RecyclerView.Adapter with the real member names,
// forwarding the calls of x0.f0_2 to them.
package recycler;

import androidx.recyclerview.widget.RecyclerView;

public abstract class Adapter extends widget.ItemAdapter {
    public abstract int getItemCount();

    public abstract ViewHolder onCreateViewHolder(RecyclerView parent);

    public abstract void onBindViewHolder(ViewHolder holder, int position);

    @Override
    public final int a() {
        return getItemCount();
    }

    @Override
    public final void c(x0.e1 holder, int position) {
        onBindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public final x0.e1 d(RecyclerView parent) {
        return onCreateViewHolder(parent);
    }
}
