package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import live.onlyp.mltppdp.R;

// Row of one episode; the row carries the holder as its tag for the adapter's click listener.
public final class EpisodeViewHolder extends RecyclerView.ViewHolder {
    public final View rootView;
    public final TextView titleText;
    public final ImageView coverImage;

    public EpisodeViewHolder(SeriesEpisodeAdapter adapter, ConstraintLayout layout) {
        super(layout);
        this.rootView = layout;
        // The tag lets the shared click listener find this holder and its position.
        this.rootView.setTag(this);
        // The adapter's listener is read once here, so it must be set before holders are created.
        this.rootView.setOnClickListener(adapter.clickListener);
        this.titleText = layout.findViewById(R.id.episodeTitle);
        this.coverImage = layout.findViewById(R.id.episodeCover);
    }
}
