/*
 * Holds the views of one movie grid cell, tags the cell's root view with itself and sends its
 * clicks to the adapter's shared clickListener. Which child views are bound and whether focus is
 * watched both depend on adapter.layoutMode.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import live.onlyp.mltppdp.R;

public final class MovieViewHolder extends RecyclerView.ViewHolder {
    public View rootView;
    public TextView movieNameView;
    public TextView movieGradeView;
    public ImageView movieCoverView;
    public int spanIndex;
    public final MovieAdapter adapter;

    public MovieViewHolder(final MovieAdapter adapter, ConstraintLayout constraintLayout) {
        super(constraintLayout);
        this.adapter = adapter;

        this.rootView = constraintLayout;
        this.rootView.setTag(this);

        this.rootView.setOnClickListener((View.OnClickListener) adapter.clickListener);

        // In layout mode 2 the name and grade views are not looked up and stay null, so code that
        // binds this holder must not use them in that mode.
        if (adapter.layoutMode != 2) {
            this.movieNameView = this.rootView.findViewById(R.id.movieName);
            this.movieGradeView = this.rootView.findViewById(R.id.movieGrade);
        }

        this.movieCoverView = this.rootView.findViewById(R.id.movieCover);
        // Clipping to the outline keeps the cover image inside the shape of its background, such
        // as rounded corners.
        this.movieCoverView.setClipToOutline(true);

        final int type = adapter.layoutMode;
        // Only modes 1 and 2 install a focus listener; other modes leave focus changes unhandled.
        if (type == 1 || type == 2) {
            this.rootView.setOnFocusChangeListener(new ViewFocusListener(1, this));
        }
    }
}
