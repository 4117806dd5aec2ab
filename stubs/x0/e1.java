// Stand-in for androidx.recyclerview.widget.RecyclerView.ViewHolder under its obfuscated name;
// all members are on holders.ViewHolder.
package x0;

import android.view.View;

public class e1 extends holders.ViewHolder {
    public e1(View itemView) {
        super(itemView);
    }
}
