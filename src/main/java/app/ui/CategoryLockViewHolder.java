/*
 * Holds the name label and lock switch of one category row, found once by id in the inflated
 * layout so binding does not search the view tree again. The layout must contain both ids, or the
 * fields stay null.
 */
package app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import live.onlyp.mltppdp.R;

public class CategoryLockViewHolder extends RecyclerView.ViewHolder {
    public TextView nameText;
    public SwitchCompat lockSwitch;
    public View itemView;

    public CategoryLockViewHolder(LinearLayout layout) {
        super(layout);
        this.itemView = layout;

        this.nameText = (TextView) this.itemView.findViewById(R.id.categoryName);
        this.lockSwitch = (SwitchCompat) this.itemView.findViewById(R.id.categoryLockSwitch);
    }
}
