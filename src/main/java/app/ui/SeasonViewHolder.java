/*
 * Holds the button of one season row and sets up its click handling when the holder is created.
 */
package app.ui;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import live.onlyp.mltppdp.R;

final public class SeasonViewHolder extends RecyclerView.ViewHolder {

    public MaterialButton seasonButton;
    public View itemView;

    public SeasonViewHolder(final CategoryListAdapter adapter, ConstraintLayout layout) {
        super(layout);
        this.itemView = layout;
        this.seasonButton = this.itemView.findViewById(R.id.seasonTitle);
        // The button's tag is this holder, so the click listener can find the row from the clicked
        // view.
        this.seasonButton.setTag(this);
        final Object object = adapter.host;

        // adapter.host must be a View.OnClickListener or null here; the season constructor of the
        // adapter sets it to its SeriesClickListener.
        this.seasonButton.setOnClickListener((View.OnClickListener)object);
    }
}
