package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import live.onlyp.hypersonic.SeriesActivity;
import live.onlyp.hypersonic.db.SeriesEpisode;

// Opens the tapped episode of the selected season; the row's tag is its view holder.
public class EpisodeClickListener implements View.OnClickListener {
    public final SeriesActivity activity;

    public EpisodeClickListener(SeriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int position = ((RecyclerView.ViewHolder) v.getTag()).getAdapterPosition();
        // Assumes the adapter lists the selected season's episodes in this order, so positions
        // match.
        SeriesEpisode episode = SeriesActivity.seasons.get(activity.selectedSeason).getEpisodes().get(position);
        activity.openEpisode(episode, position, activity.selectedSeason, false);
    }
}
