/*
 * Shows one film, found by the num intent extra: its cover and name, a play button and a
 * per-profile favourite toggle. The play listener gets the externalPlayer setting and the
 * preferences. The favourite button writes the FavoriteMovie row for the current profile. A
 * background thread asks TMDB about the film by its clear name and hands the first result to
 * DispatchRunnable(19) on the UI thread.
 */
package live.onlyp.hypersonic;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.dispatch.DispatchRunnable;
import app.ui.MoviePlayClickListener;
import app.ui.ProfilePageFragment;

import com.squareup.picasso.Picasso;

import live.onlyp.hypersonic.apiservices.TMDBAPI;
import live.onlyp.hypersonic.apiservices.TMDBResponseAPI;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.FavoriteMovie;
import live.onlyp.hypersonic.db.FavoriteMovieDao;
import live.onlyp.hypersonic.db.Movie;
import live.onlyp.mltppdp.R;

import strings.StringDecoder;

// One film: its cover, name and TMDB details, the button that plays it and the favourite button.
public class MovieActivity extends Activity {
    /**
     * Intent extra key for the film's num; a missing extra falls back to 0 in getOneByNum below.
     */
    public static final String numKey = "num";

    public Movie movie;
    public int profile;
    public TextView overviewText;
    public ImageView backdropImage;
    public Button favoriteButton;
    public boolean isFavorite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie);
        overviewText = findViewById(R.id.overviewText);
        backdropImage = findViewById(R.id.backdropImage);

        SharedPreferences prefs = getSharedPreferences(StringDecoder.decode(new byte[]{}), Context.MODE_PRIVATE);
        profile = ProfilePageFragment.currentProfile(this);
        boolean useExternalPlayer = getSharedPreferences("IPTVHypersonicData", Context.MODE_PRIVATE).getBoolean("externalPlayer", false);

        movie = DatabaseClient.getInstance(getApplicationContext()).getAppDatabase().movieDao().getOneByNum(getIntent().getIntExtra(numKey, 0));
        ((TextView) findViewById(R.id.movieTitle)).setText(movie.getName());
        // A null or empty cover URL is skipped, leaving the layout's own image.
        if (movie.getCover() != null && !movie.getCover().isEmpty()) {
            Picasso.get().load(movie.getCover()).placeholder(R.drawable.cover_placeholder).into((ImageView) findViewById(R.id.movieCover));
        }
        Button playButton = findViewById(R.id.playButton);
        playButton.setOnClickListener(new MoviePlayClickListener(this, useExternalPlayer, prefs, false));
        playButton.requestFocus();

        // The profile's favourite flag, as the series page keeps it
        FavoriteMovieDao favorites = DatabaseClient.getInstance(this).getAppDatabase().favoriteMovieDao();
        FavoriteMovie favorite = favorites.getOne(movie.getStreamId(), profile);
        // A missing row and a row with the favourite flag false both count as not favourite.
        isFavorite = favorite != null && favorite.isFavorite();
        favoriteButton = findViewById(R.id.favoriteButton);
        favoriteButton.setText(isFavorite ? R.string.removeFromFavorites : R.string.addToFavorites);
        favoriteButton.setOnClickListener(v -> {
            // Switching off reuses the row found for this stream and profile and clears its flag,
            // while switching on inserts a new row.
            if (isFavorite) {
                FavoriteMovie one = favorites.getOne(movie.getStreamId(), profile);
                one.setFavorite(false);
                favorites.update(one);
            } else {
                FavoriteMovie one = new FavoriteMovie();
                one.setStreamId(movie.getStreamId());
                one.setFavorite(true);
                one.setProfile(profile);
                favorites.insert(one);
            }
            // The flag is flipped only after the database write, and the button label follows the
            // new value.
            isFavorite = !isFavorite;
            favoriteButton.setText(isFavorite ? R.string.removeFromFavorites : R.string.addToFavorites);
        });

        // TMDB lookup off the UI thread; the first result is shown through the dispatcher
        new Thread(() -> {
            TMDBResponseAPI results = new TMDBAPI().getMediaInfo(movie.getClearName());
            // A null answer or zero total_results leaves the screen unchanged; otherwise only the
            // first result is used.
            if (results != null && results.getTotal_results() > 0) {
                runOnUiThread(new DispatchRunnable(19, this, results.getResults().get(0)));
            }
        }).start();
    }
}
