// Stand-in for androidx.recyclerview.widget.RecyclerView.ViewHolder under another name; all
// members are on holders.ViewHolder.
package recycler;

import android.view.View;

public class ViewHolder extends x0.e1 {
    public ViewHolder(View itemView) {
        super(itemView);
    }
}
