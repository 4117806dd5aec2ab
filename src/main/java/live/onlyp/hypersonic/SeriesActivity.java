/*
 * Shows one series, found by the num intent extra, with its cover, its plot, a per-profile
 * favourite toggle and a continue button, both handled by SeriesClickListener. onCreate replaces
 * the static seasons list and starts IntDispatchRunnable on a thread to fill it. selectItem shows
 * a season's episodes and records the chosen season in a WatchedSeries row. openEpisode builds the
 * ExoPlayerActivity intent and records a first viewing in WatchedSeriesEpisode. It then starts
 * playback, resumes from a saved position, or asks the user first.
 */
package live.onlyp.hypersonic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.dispatch.IntDispatchRunnable;
import app.ui.DialogActionListener;
import app.ui.EpisodeClickListener;
import app.ui.IntentDialogListener;
import app.ui.ProfilePageFragment;
import app.ui.SeriesClickListener;
import app.ui.SeriesEpisodeAdapter;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.squareup.picasso.Picasso;

import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.FavoriteSeries;
import live.onlyp.hypersonic.db.Series;
import live.onlyp.hypersonic.db.SeriesEpisode;
import live.onlyp.hypersonic.db.SeriesSeason;
import live.onlyp.hypersonic.db.WatchedSeries;
import live.onlyp.hypersonic.db.WatchedSeriesEpisode;
import live.onlyp.mltppdp.R;

import strings.StringDecoder;

// One series: favourite and continue buttons, its seasons and the episodes of the selected season.
// The seasons come from the panel through IntDispatchRunnable, which posts UiDispatchRunnable(25).
public class SeriesActivity extends Activity {
    /**
     * Intent extra key for the series' num; a missing extra falls back to 0 in getOneByNum below.
     */
    public static final String numKey = "num";
    public static final String TAG = "SeriesActivity";
    // Kept for the player, which walks the episodes to offer the next one
    public static ArrayList<SeriesSeason> seasons;

    public Button favoriteButton;
    public Button continueButton;
    public RecyclerView seasonsList;
    public RecyclerView episodesList;
    public boolean isFavorite;
    public Series series;
    public int profileId;
    /**
     * The episode opened most recently through openEpisode; each new episode adapter receives it.
     */
    public SeriesEpisode currentEpisode;
    public WatchedSeriesEpisode lastWatched;
    public SeriesEpisode resumeEpisode;
    /**
     * Position in seasons of the season last shown, the same value saved as selectedSeason.
     */
    public int selectedSeason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series);
        profileId = ProfilePageFragment.currentProfile(this);
        series = DatabaseClient.getInstance(getApplicationContext()).getAppDatabase().seriesDao().getOneByNum(getIntent().getIntExtra(numKey, 0));
        ((TextView) findViewById(R.id.seriesTitle)).setText(series.getName());
        ((TextView) findViewById(R.id.seriesPlot)).setText(series.getPlot());
        if (series.getCover() != null && !series.getCover().isEmpty()) {
            Picasso.get().load(series.getCover()).placeholder(R.drawable.cover_placeholder).into((ImageView) findViewById(R.id.seriesCover));
        }

        favoriteButton = findViewById(R.id.favoriteButton);
        FavoriteSeries favorite = DatabaseClient.getInstance(this).getAppDatabase().favoriteSeriesDao().getOne(series.getSeriesId(), profileId);
        // A missing row and a row whose flag is false both count as not favourite.
        isFavorite = favorite != null && favorite.isFavorite();
        favoriteButton.setText(isFavorite ? R.string.removeFromFavorites : R.string.addToFavorites);
        // The favourite and continue buttons share SeriesClickListener, told apart by the second
        // argument: 0 for favourite and 1 for continue.
        favoriteButton.setOnClickListener(new SeriesClickListener(this, 0));
        continueButton = findViewById(R.id.continueButton);
        continueButton.setOnClickListener(new SeriesClickListener(this, 1));
        seasonsList = findViewById(R.id.seasonsList);
        episodesList = findViewById(R.id.episodesList);

        // Emptied before the fetch thread starts, so selectItem must only be called once seasons
        // are filled; a position past the end throws IndexOutOfBoundsException.
        seasons = new ArrayList<>();
        new Thread(new IntDispatchRunnable(series.getSeriesId(), 3, this)).start();
    }

    // Shows the episodes of the season at this position and remembers it for the series
    public void selectItem(int position) {
        selectedSeason = position;
        episodesList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // A fresh layout manager and adapter are set on every selection, so the list always shows
        // only the chosen season.
        episodesList.setAdapter(new SeriesEpisodeAdapter(seasons.get(position).getEpisodes(), currentEpisode, new EpisodeClickListener(this)));
        // A new WatchedSeries row is inserted on every selection; for example, picking the third
        // season in the list stores selectedSeason 2 with the current time.
        WatchedSeries watchedSeries = new WatchedSeries();
        watchedSeries.setSeriesId(series.getSeriesId());
        watchedSeries.setWatched(true);
        watchedSeries.setProfile(profileId);
        watchedSeries.setSelectedSeason(position);
        watchedSeries.setTimestamp(System.currentTimeMillis());
        DatabaseClient.getInstance(this).getAppDatabase().watchedSeriesDao().insert(watchedSeries);
    }

    // Marks the episode watched and plays it; a saved position is resumed at once when resume is
    // set, otherwise the user is asked
    public void openEpisode(SeriesEpisode episode, int episodeIndex, int seasonIndex, boolean resume) {
        // The intent uses the application context, but startActivity is still called on this
        // activity.
        Intent intent = new Intent(getApplicationContext(), ExoPlayerActivity.class);
        intent.putExtra(ExoPlayerActivity.EXTRA_TITLE, episode.getTitle());
        intent.putExtra(ExoPlayerActivity.EXTRA_TYPE, StringDecoder.decode(new byte[]{}));
        intent.putExtra(ExoPlayerActivity.EXTRA_ID, episode.getId());
        intent.putExtra(ExoPlayerActivity.EXTRA_CONTAINER_EXTENSION, episode.getContainerExtension());
        intent.putExtra(ExoPlayerActivity.EXTRA_SERIES_ID, series.getSeriesId());
        intent.putExtra(ExoPlayerActivity.EXTRA_SEASON, seasonIndex);
        intent.putExtra(ExoPlayerActivity.EXTRA_EPISODE_INDEX, episodeIndex);

        // The episode id is a string parsed as an int, so a non-numeric id throws
        // NumberFormatException before anything is saved or started.
        WatchedSeriesEpisode watched = DatabaseClient.getInstance(this).getAppDatabase().watchedSeriesEpisodeDao().getOne(Integer.parseInt(episode.getId()), profileId);
        // A row is written only on the first opening; later openings keep the existing row and its
        // saved position.
        if (watched == null) {
            WatchedSeriesEpisode entry = new WatchedSeriesEpisode();
            entry.setSeriesId(series.getSeriesId());
            entry.setEpisodeId(Integer.parseInt(episode.getId()));
            entry.setWatched(true);
            entry.setProfile(profileId);
            entry.setTimestamp(System.currentTimeMillis());
            DatabaseClient.getInstance(this).getAppDatabase().watchedSeriesEpisodeDao().insert(entry);
        }
        // Also updates the episode object in memory, so adapters holding the same object see it as
        // watched.
        episode.setWatched(true);
        currentEpisode = episode;

        // A saved position of 0 counts as nothing to resume, so playback starts at once from the
        // beginning.
        if (watched != null && watched.getCurrentPosition() != 0) {
            if (resume) {
                // With resume set, the dialog is skipped and the saved position goes to the player
                // as EXTRA_POSITION.
                intent.putExtra(ExoPlayerActivity.EXTRA_POSITION, watched.getCurrentPosition());
                startActivity(intent);
                return;
            }
            // Otherwise a Portuguese dialog asks whether to continue where the user stopped; it
            // can be cancelled, which starts nothing.
            MaterialAlertDialogBuilder prompt = new MaterialAlertDialogBuilder(this, 0).setTitle("Você acessou este episódio antes");
            prompt.P.mMessage = "Deseja continuar assistindo de onde parou?";
            prompt.P.mCancelable = true;
            // The yes listener gets the intent and the watched row, and the no listener gets only
            // the intent; neither button sets EXTRA_POSITION here.
            prompt.setPositiveButton("Sim", new DialogActionListener(this, intent, watched, 1));
            prompt.setNegativeButton("Não", new IntentDialogListener(0, this, intent));
            // Button -1 is DialogInterface.BUTTON_POSITIVE, so focus starts on yes.
            prompt.show().getButton(-1).requestFocus();
        } else {
            startActivity(intent);
        }
    }
}
