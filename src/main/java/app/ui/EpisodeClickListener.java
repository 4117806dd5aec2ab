package app.ui;

import android.view.View;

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
        int position = ((x0.e1) v.getTag()).c();
        SeriesEpisode episode = SeriesActivity.seasons.get(activity.selectedSeason).getEpisodes().get(position);
        activity.openEpisode(episode, position, activity.selectedSeason, false);
    }
}
