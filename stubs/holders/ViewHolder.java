// Stand-in for androidx.recyclerview.widget.RecyclerView.ViewHolder. The other names of it
// (x0.e1, recycler.ViewHolder) extend this one: u = itemView, c() = getAdapterPosition,
// d() = getLayoutPosition.
package holders;

import android.view.View;

public class ViewHolder {
    public final View u;
    /** The position last bound; set by RecyclerView. */
    public int position = -1;

    public ViewHolder(View itemView) {
        if (itemView == null) {
            throw new IllegalArgumentException("itemView may not be null");
        }
        this.u = itemView;
    }

    public final int c() {
        return position;
    }

    public final int d() {
        return position;
    }
}
