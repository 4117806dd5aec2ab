/*
 * Handles three kinds of clicks on the series screen, chosen by action: 0 toggles the series as a
 * favorite for the current profile in the database, 1 opens the activity's current episode, and
 * any other value selects the list item whose view was clicked. All the state it reads and changes
 * belongs to the SeriesActivity.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import live.onlyp.hypersonic.SeriesActivity;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.FavoriteSeries;
import live.onlyp.hypersonic.db.SeriesEpisode;
import live.onlyp.mltppdp.R;

public final class SeriesClickListener implements View.OnClickListener {
    public final int action;
    public final SeriesActivity activity;

    public SeriesClickListener(SeriesActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SeriesActivity seriesActivity = this.activity;
        switch (this.action) {
            case 0:
                // The favorite button is disabled during the database work, re-enabled afterwards
                // and given focus again.
                seriesActivity.favoriteButton.setEnabled(false);
                if (seriesActivity.isFavorite) {
                    // Removing a favorite updates the existing row with favorite set to false
                    // instead of deleting it, so a row for this series and profile must exist
                    // whenever isFavorite is true.
                    FavoriteSeries favorite = DatabaseClient.getInstance(seriesActivity).getAppDatabase().favoriteSeriesDao().getOne(seriesActivity.series.getSeriesId(), seriesActivity.profileId);
                    favorite.setFavorite(false);
                    DatabaseClient.getInstance(seriesActivity).getAppDatabase().favoriteSeriesDao().update(favorite);
                    seriesActivity.isFavorite = false;
                    seriesActivity.favoriteButton.setText(R.string.addToFavorites);
                } else {
                    // Adding a favorite inserts a new row, and the button label is switched to
                    // match the new state.
                    FavoriteSeries favoriteSeries = new FavoriteSeries();
                    favoriteSeries.setSeriesId(seriesActivity.series.getSeriesId());
                    favoriteSeries.setFavorite(true);
                    favoriteSeries.setProfile(seriesActivity.profileId);
                    DatabaseClient.getInstance(seriesActivity).getAppDatabase().favoriteSeriesDao().insert(favoriteSeries);
                    seriesActivity.isFavorite = true;
                    seriesActivity.favoriteButton.setText(R.string.removeFromFavorites);
                }
                seriesActivity.favoriteButton.setEnabled(true);
                seriesActivity.favoriteButton.requestFocus();
                return;
            case 1:
                SeriesEpisode seriesEpisode = seriesActivity.currentEpisode;
                // The episode and season numbers are reduced by 1 before the call; for episode 3
                // of season 2 the values passed are 2 and 1.
                seriesActivity.openEpisode(seriesEpisode, seriesEpisode.getEpisodeNum() - 1, seriesActivity.currentEpisode.getSeasonNum() - 1, true);
                return;
            default:
                // The clicked view's tag must be its RecyclerView.ViewHolder; that holder's layout
                // position is passed to selectItem.
                seriesActivity.selectItem(((RecyclerView.ViewHolder) view.getTag()).getLayoutPosition());
                return;
        }
    }
}
