/*
 * Drives the film, series, player, grid and search screens under Robolectric, all from the one
 * starting state setUp builds: a fresh database, an encrypted panel address in the preferences,
 * three films in category 20 and one series in category 30. Each test builds an activity, or hosts
 * a fragment through host, and then acts on its views. It checks the outcome in the views, the
 * DAOs, the next started Intent or the StandIn request log. Work that reaches the network is
 * polled with StandIn.await, which runs the main looper between checks. views and texts collect
 * matching views in child order, so expected lists follow layout order.
 */
package live.onlyp.hypersonic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import java.security.KeyStore;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import app.ui.MovieListFragment;
import app.ui.SearchFragment;

import crypto.StringCrypto;

import live.onlyp.hypersonic.db.AppDatabase;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.Movie;
import live.onlyp.hypersonic.db.Series;
import live.onlyp.hypersonic.db.WatchedMovie;
import live.onlyp.hypersonic.db.WatchedSeriesSeason;
import live.onlyp.mltppdp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import strings.StringDecoder;

import com.google.android.exoplayer2.ExoPlayerImpl;
import com.google.android.exoplayer2.SimpleExoPlayer;

/** The film, series, player, grid and search jobs, from the state a login and a catalogue sync leave. */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {
    private Context context;
    /**
     * Every test seeds its rows and reads them back through this database's DAOs.
     */
    private AppDatabase db;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Clears the private static singleton by reflection so that getInstance builds a database
        // for this test's application. Without this, the instance from an earlier test would be
        // reused.
        Field instance = DatabaseClient.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        db = DatabaseClient.getInstance(context).getAppDatabase();
        // Login: the panel address, encrypted with the key-store key, under the app's (hidden) prefs keys
        keystore.AndroidKeyStoreProvider.install();
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        // The key is generated only when the alias is absent, so an existing entry is kept; the
        // login below is encrypted with whatever key is read back after this.
        if (!keyStore.containsAlias(StringDecoder.decode(new byte[]{}))) {
            keyStore.setKeyEntry(StringDecoder.decode(new byte[]{}), KeyGenerator.getInstance("AES").generateKey(), null, null);
        }
        SecretKey key = (SecretKey) keyStore.getKey(StringDecoder.decode(new byte[]{}), null);
        // commit writes synchronously, so the stored login is in place before any activity built
        // later reads it.
        context.getSharedPreferences(StringDecoder.decode(new byte[]{}), 0).edit()
                .putString(StringDecoder.decode(new byte[]{}), new StringCrypto().encrypt(StandIn.base(), key)).commit();
        // Catalogue sync
        db.movieDao().insert(movie(1, 201, "The Quiet Harbour", 20));
        // Nums 1 to 3 follow the insertion order, and the grid test expects this same order before
        // any sort.
        db.movieDao().insert(movie(2, 203, "Night Train", 20));
        db.movieDao().insert(movie(3, 204, "Alpine Road", 20));
        // The one series has num 1, which the screens are opened by, and series id 301, which the
        // favourite and watched rows use and the panel request must carry as series_id=301.
        Series series = new Series();
        series.setNum(1);
        series.setSeriesId(301);
        series.setName("Coastline");
        series.setCategoryId(30);
        db.seriesDao().insert(series);
    }

    /**
     * Builds a film row. num is what MovieActivity is opened by through numKey, and streamId is
     * the id the watched rows use (film 1 is stream 201). Every film gets the mp4 container
     * extension.
     */
    private static Movie movie(int num, int streamId, String name, int categoryId) {
        Movie m = new Movie();
        m.setNum(num);
        m.setStreamId(streamId);
        m.setName(name);
        m.setCategoryId(categoryId);
        m.setContainerExtension("mp4");
        return m;
    }

    @Test
    public void opensFilmByNumWithTmdbOverview() {
        MovieActivity activity = Robolectric.buildActivity(MovieActivity.class,
                new Intent(context, MovieActivity.class).putExtra(MovieActivity.numKey, 1)).setup().get();
        assertEquals("The Quiet Harbour", ((TextView) activity.findViewById(R.id.movieTitle)).getText().toString());
        StandIn.await(() -> activity.overviewText.getText().length() > 0);
        assertEquals("A keeper guards a harbour in a storm.", activity.overviewText.getText().toString());
        assertEquals("Drama", ((TextView) activity.findViewById(R.id.featuredMovieGenre)).getText().toString());
    }

    @Test
    public void playsFilmFromSavedPositionAndSavesItEveryTenSeconds() {
        // A watched row for stream 201, profile 1, at position 42 makes the play button ask
        // whether to resume.
        WatchedMovie watched = new WatchedMovie();
        watched.setMovieId(201);
        watched.setWatched(true);
        watched.setProfile(1);
        watched.setCurrentPosition(42);
        db.watchedMovieDao().insert(watched);
        MovieActivity movieActivity = Robolectric.buildActivity(MovieActivity.class,
                new Intent(context, MovieActivity.class).putExtra(MovieActivity.numKey, 1)).setup().get();

        movieActivity.findViewById(R.id.playButton).performClick();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        // The prompt must offer the negative choice too. Taking the positive one must start the
        // player with 42 as its position extra.
        assertEquals(View.VISIBLE, prompt.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the click, so the started Intent is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent play = shadowOf(movieActivity).getNextStartedActivity();
        assertEquals(ExoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(42L, play.getLongExtra(ExoPlayerActivity.EXTRA_POSITION, 0));

        // The type the ticker stores films under (the writer's value is hidden)
        play.putExtra(ExoPlayerActivity.EXTRA_TYPE, "movie");
        // The player is built from the very Intent the film screen started, so the position extra
        // reaches it.
        ExoPlayerActivity player = Robolectric.buildActivity(ExoPlayerActivity.class, play).setup().get();
        // The stream reports an hour's length, as the media source would
        ((ExoPlayerImpl) ((SimpleExoPlayer) player.exoPlayer).player).onSourceInfoRefreshed(3_600_000_000L, true, false);
        // The stored position still reads 42 at 7 s and 50 at 9 s, so the first save must fall
        // between these two checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(42L, db.watchedMovieDao().getOne(201, 1).getCurrentPosition());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(50L, db.watchedMovieDao().getOne(201, 1).getCurrentPosition());
        // By then the controls view must have hidden itself, with no input since the player
        // opened.
        assertEquals(View.GONE, player.controlsView.getVisibility());
    }

    @Test
    public void seriesScreenAsksPanelForSeasonsAndTogglesFavourite() throws Exception {
        // Counts the logged requests that carry series_id=301 before the screen opens, so the
        // later check counts only requests this screen sent.
        long before = StandIn.requests("series_id=301");
        SeriesActivity activity = Robolectric.buildActivity(SeriesActivity.class,
                new Intent(context, SeriesActivity.class).putExtra(SeriesActivity.numKey, 1)).setup().get();
        assertEquals("Coastline", ((TextView) activity.findViewById(R.id.seriesTitle)).getText().toString());
        // Seasons come from the panel asynchronously, so the wait needs both the loaded seasons
        // and at least one drawn row.
        StandIn.await(() -> SeriesActivity.seasons != null && activity.seasonsList.getChildCount() > 0);
        assertTrue(StandIn.requests("series_id=301") > before);

        // Each click flips the favourite flag for series 301 and profile 1. The first click sets
        // it and relabels the button with the remove text. The second clears the flag, while
        // getOne still returns the row.
        activity.favoriteButton.performClick();
        assertTrue(db.favoriteSeriesDao().getOne(301, 1).isFavorite());
        assertEquals(context.getString(R.string.removeFromFavorites), activity.favoriteButton.getText().toString());
        activity.favoriteButton.performClick();
        assertEquals(false, db.favoriteSeriesDao().getOne(301, 1).isFavorite());
    }

    // Without a stored login the series page sends the user to the login screen, with a message
    @Test
    public void seriesPageWithoutLoginOpensTheLogin() {
        // Clearing the preferences removes the login that setUp stored.
        context.getSharedPreferences(StringDecoder.decode(new byte[]{}), 0).edit().clear().commit();
        SeriesActivity activity = Robolectric.buildActivity(SeriesActivity.class,
                new Intent(context, SeriesActivity.class).putExtra(SeriesActivity.numKey, 1)).setup().get();
        // The toast shows asynchronously, so the test waits for it before it checks which activity
        // was started.
        StandIn.await(() -> ShadowToast.getLatestToast() != null);
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void filmMadeFavouriteShowsInTheProfilesFavouritesGrid() {
        // Film num 2 is Night Train. Favouriting it must make it appear in the favourites grid,
        // and unfavouriting it must empty that grid.
        MovieActivity activity = Robolectric.buildActivity(MovieActivity.class,
                new Intent(context, MovieActivity.class).putExtra(MovieActivity.numKey, 2)).setup().get();
        activity.favoriteButton.performClick();
        assertEquals(context.getString(R.string.removeFromFavorites), activity.favoriteButton.getText().toString());
        // favouritesGrid hosts a new fragment on each call, so each check reads the favourites as
        // they stand after the click.
        assertEquals(List.of("Night Train"), texts(favouritesGrid().rootView, R.id.movieName, new ArrayList<>()));
        activity.favoriteButton.performClick();
        assertEquals(List.of(), texts(favouritesGrid().rootView, R.id.movieName, new ArrayList<>()));
    }

    /**
     * Hosts a MovieListFragment with category 0, which the test above checks as the favourites
     * grid. The category is put straight into mArguments before the fragment is committed.
     */
    private MovieListFragment favouritesGrid() {
        MovieListFragment fragment = new MovieListFragment();
        fragment.mArguments = new Bundle();
        fragment.mArguments.putInt(MovieListFragment.ARG_CATEGORY, 0);
        host(fragment);
        return fragment;
    }

    @Test
    public void watchedSeasonIsMarkedOnTheSeriesPage() {
        // Marks season 2 of series 301 as watched for profile 1.
        WatchedSeriesSeason watched = new WatchedSeriesSeason();
        watched.setSeriesId(301);
        watched.setSeasonNumber(2);
        watched.setWatched(true);
        watched.setProfile(1);
        db.watchedSeriesSeasonDao().insert(watched);
        SeriesActivity activity = Robolectric.buildActivity(SeriesActivity.class,
                new Intent(context, SeriesActivity.class).putExtra(SeriesActivity.numKey, 1)).setup().get();
        // The seasons load from the panel. Once two season titles are drawn, only the second,
        // season 2, may carry a foreground.
        StandIn.await(() -> views(activity.seasonsList, R.id.seasonTitle, new ArrayList<>()).size() == 2);
        List<View> seasons = views(activity.seasonsList, R.id.seasonTitle, new ArrayList<>());
        assertNull(seasons.get(0).getForeground());
        assertNotNull(seasons.get(1).getForeground());
    }

    /**
     * Starts a plain FragmentActivity whose whole content is a FrameLayout with a generated id,
     * and commits the fragment into that container. The activity is returned so tests can read the
     * Intents it starts.
     */
    private FragmentActivity host(Fragment fragment) {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(View.generateViewId());
        activity.setContentView(container);
        new BackStackRecord(activity.getSupportFragmentManager()).replace(container.getId(), fragment).commit();
        return activity;
    }

    /**
     * Pre-order, depth-first walk. It appends every view with the given id to out and returns out.
     * A parent comes before its children and children come in index order, so a row's three cells
     * come out in that order.
     */
    private static List<View> views(View view, int id, List<View> out) {
        if (view.getId() == id) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
        return out;
    }

    /**
     * Reads the text of each view that views finds, in the same order. Every match must be a
     * TextView, or the cast throws ClassCastException.
     */
    private static List<String> texts(View view, int id, List<String> out) {
        for (View text : views(view, id, new ArrayList<>())) {
            out.add(((TextView) text).getText().toString());
        }
        return out;
    }

    @Test
    public void filmGridSortsAndOpensFilm() {
        MovieListFragment fragment = new MovieListFragment();
        fragment.mArguments = new Bundle();
        fragment.mArguments.putInt(MovieListFragment.ARG_CATEGORY, 20);
        FragmentActivity activity = host(fragment);
        View root = fragment.rootView;
        View grid = root.findViewById(R.id.moviesList);
        assertEquals(List.of("The Quiet Harbour", "Night Train", "Alpine Road"), texts(grid, R.id.movieName, new ArrayList<>()));

        root.findViewById(R.id.sortAZButton).performClick();
        assertEquals(List.of("Alpine Road", "Night Train", "The Quiet Harbour"), texts(grid, R.id.movieName, new ArrayList<>()));
        root.findViewById(R.id.sortZAButton).performClick();
        assertEquals(List.of("The Quiet Harbour", "Night Train", "Alpine Road"), texts(grid, R.id.movieName, new ArrayList<>()));
        root.findViewById(R.id.reverseButton).performClick();
        assertEquals(List.of("Alpine Road", "Night Train", "The Quiet Harbour"), texts(grid, R.id.movieName, new ArrayList<>()));
        root.findViewById(R.id.reverseButton).performClick();
        assertEquals(List.of("The Quiet Harbour", "Night Train", "Alpine Road"), texts(grid, R.id.movieName, new ArrayList<>()));

        ((View) root.findViewById(R.id.movieName).getParent()).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(MovieActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra(MovieActivity.numKey, 0));
    }

    @Test
    public void searchFindsFilmsAndSeriesAndOpensSeries() {
        SearchFragment fragment = new SearchFragment();
        FragmentActivity activity = host(fragment);
        ((EditText) fragment.rootView.findViewById(R.id.edittext_search)).setText("o");
        ((Button) fragment.rootView.findViewById(R.id.button_search)).performClick();
        assertEquals(List.of("The Quiet Harbour", "Alpine Road"),
                texts(fragment.rootView.findViewById(R.id.searchMoviesList), R.id.movieName, new ArrayList<>()));
        View seriesRow = fragment.rootView.findViewById(R.id.searchSeriesList);
        assertEquals(List.of("Coastline"), texts(seriesRow, R.id.movieName, new ArrayList<>()));

        ((View) seriesRow.findViewById(R.id.movieName).getParent()).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(SeriesActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra(SeriesActivity.numKey, 0));
    }
}
