/*
 * Holds the cover, logo, name and description views of one app row in a RecyclerView.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import live.onlyp.mltppdp.R;

public final class AppViewHolder extends RecyclerView.ViewHolder {

    public View rootView;
    public ImageView coverImage;
    public ImageView logoImage;
    public TextView nameText, descriptionText;

    public AppViewHolder(final SeriesEpisodeAdapter adapter, final ConstraintLayout constraintLayout) {
        super(constraintLayout);

        rootView = constraintLayout;
        // Storing the holder as the row's tag lets a click listener get from the clicked view to
        // the holder and its adapter position; because the listener comes from the adapter, every
        // row of that adapter shares one listener.
        rootView.setTag(this);
        rootView.setOnClickListener(adapter.clickListener);

        coverImage = rootView.findViewById(R.id.appCover);
        logoImage = rootView.findViewById(R.id.appLogo);
        nameText = rootView.findViewById(R.id.appName);
        descriptionText = rootView.findViewById(R.id.appDescription);
    }
}
