/*
 * Drives the home screen. onCreate decrypts the stored portal, username and password and sends the
 * user to LoginActivity if any of them is missing. Otherwise it builds the XtreamAPI client, asks
 * the server to verify the licence, and calls sync(). sync() disables the action buttons and runs
 * ContentSyncTask on a thread. onMoviesLoaded and refreshContent then fill the two horizontal rows
 * with the newest films and series from the database, after dropping locked categories. Pages such
 * as search, settings and the film grid replace the fragment in mainContainer while homeContent is
 * hidden. Back first returns from a page and only then asks to exit.
 */
package live.onlyp.hypersonic;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

import org.json.JSONObject;

import app.ui.AccountInfoFragment;
import app.ui.AppStoreFragment;
import app.ui.ContentSyncTask;
import app.ui.DialogAction;
import app.ui.MainActivityRunnable;
import app.ui.MainItemClickListener;
import app.ui.MovieAdapter;
import app.ui.MovieListFragment;
import app.ui.NoOpClickListener;
import app.ui.ProfilePageFragment;
import app.ui.SearchFragment;
import app.ui.SettingsFragment;
import app.ui.UserPageFragment;
import app.ui.VerificationResponseHandler;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import crypto.KeyStoreManager;
import crypto.StringCrypto;
import live.onlyp.hypersonic.apiservices.ChannelAPI;
import live.onlyp.hypersonic.apiservices.EpgAPIEntry;
import live.onlyp.hypersonic.apiservices.MovieAPI;
import live.onlyp.hypersonic.apiservices.SeriesAPI;
import live.onlyp.hypersonic.db.Channel;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.EpgProgram;
import live.onlyp.hypersonic.db.LockedMovieCategory;
import live.onlyp.hypersonic.db.LockedSeriesCategory;
import live.onlyp.hypersonic.db.Movie;
import live.onlyp.hypersonic.db.MovieCategory;
import live.onlyp.hypersonic.db.Series;
import live.onlyp.mltppdp.R;
import strings.StringDecoder;

/**
 * Home screen: syncs the catalogue from the panel, shows the latest films and series with a featured
 * film, and opens live TV, the film grid, search, settings, the app store and the profile and account pages.
 */
public class MainActivity extends FragmentActivity {
    /**
     * getLasts asks for twenty items before locked ones are removed, so a row can show fewer; for
     * example, twenty films with three in a locked category leave seventeen.
     */
    private static final int ROW_SIZE = 20;

    /**
     * Holds the film row's current list after lock filtering; refreshContent does the same for
     * series.
     */
    public List movies;
    public List series;
    public List seriesList;
    public List channels;
    public List<ChannelAPI> apiChannels;
    public List<EpgAPIEntry> apiEpgEntries;
    public List<EpgProgram> epgPrograms;
    public List<MovieAPI> apiMovies;
    public List<SeriesAPI> apiSeries;
    /**
     * serverData and apiClient point at the same XtreamAPI instance once onCreate has run.
     */
    public XtreamAPI serverData;
    public XtreamAPI apiClient;
    public String serverUrl;
    public String username;
    public String password;
    public SecretKey key;
    /**
     * Re-read from the liteMode setting at each sync, so a change in settings applies from the
     * next sync on.
     */
    public boolean epgDisabled;
    public int movieCount;
    public int seriesCount;
    public boolean moviesEmpty;
    public boolean seriesEmpty;
    /**
     * The featured film, taken from the first entry of the film row; it is set only when that row
     * is not empty.
     */
    public Movie currentMedia;

    public View liveTvButton;
    public View moviesButton;
    public View syncButton;
    public View loadingView;
    public TextView homeMessageView;
    public TextView overviewText;
    public ImageView backdropImage;
    public TextView featuredMovieName;
    public RecyclerView moviesRow;
    public RecyclerView seriesRow;
    public View homeContent;
    public View mainContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The layout ids don't match the field names: reloadButton is the live TV button and
        // actionButton is the films button.
        liveTvButton = findViewById(R.id.reloadButton);
        moviesButton = findViewById(R.id.actionButton);
        syncButton = findViewById(R.id.syncButton);
        loadingView = findViewById(R.id.loadingView);
        homeMessageView = findViewById(R.id.homeMessageView);
        overviewText = findViewById(R.id.overviewText);
        backdropImage = findViewById(R.id.backdropImage);
        featuredMovieName = findViewById(R.id.featuredMovieName);
        moviesRow = findViewById(R.id.moviesRow);
        seriesRow = findViewById(R.id.seriesRow);
        homeContent = findViewById(R.id.homeContent);
        mainContainer = findViewById(R.id.mainContainer);
        moviesRow.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        seriesRow.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // Live TV is a separate activity, while every other button below swaps a fragment into
        // mainContainer through showPage.
        liveTvButton.setOnClickListener(v -> startActivity(new Intent(this, TVPlayerActivity.class)));
        moviesButton.setOnClickListener(v -> showMovieGrid());
        syncButton.setOnClickListener(v -> sync());
        findViewById(R.id.searchButton).setOnClickListener(v -> showPage(new SearchFragment()));
        findViewById(R.id.settingsButton).setOnClickListener(v -> showPage(new SettingsFragment()));
        findViewById(R.id.appStoreButton).setOnClickListener(v -> showPage(new AppStoreFragment()));
        findViewById(R.id.accountButton).setOnClickListener(v -> showPage(new AccountInfoFragment()));
        findViewById(R.id.userButton).setOnClickListener(v -> showPage(new UserPageFragment()));
        findViewById(R.id.profileButton).setOnClickListener(v -> showPage(new ProfilePageFragment(false)));

        KeyStoreManager keyStore = new KeyStoreManager(getApplicationContext());
        // The key is generated only on the first run; it must be the key that encrypted the stored
        // credentials, or the decrypt calls below cannot read them.
        if (!keyStore.hasKey()) {
            keyStore.generateKey(StringDecoder.decode(new byte[]{}));
        }
        key = keyStore.getKey(StringDecoder.decode(new byte[]{}));
        StringCrypto crypto = new StringCrypto();
        SharedPreferences prefs = getSharedPreferences(StringDecoder.decode(new byte[]{}), 0);
        String encryptedPortal = prefs.getString(StringDecoder.decode(new byte[]{}), null);
        String encryptedUsername = prefs.getString(StringDecoder.decode(new byte[]{}), null);
        String encryptedPassword = prefs.getString(StringDecoder.decode(new byte[]{}), null);
        // All three stored values are required. If any is missing, the login screen opens and this
        // activity finishes before building a client, verifying or syncing.
        if (encryptedPortal == null || encryptedUsername == null || encryptedPassword == null) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        serverUrl = crypto.decrypt(encryptedPortal, key);
        username = crypto.decrypt(encryptedUsername, key);
        password = crypto.decrypt(encryptedPassword, key);
        serverData = new XtreamAPI(serverUrl, username, password);
        apiClient = serverData;
        // verify only queues a request, so sync below starts without waiting for the server's
        // answer.
        verify(prefs, crypto);
        if (getSharedPreferences("IPTVHypersonicData", Context.MODE_PRIVATE).getBoolean("autostartVPN", false)) {
            p5.o.i.a();
        }
        // A caller can ask, through an intent extra, for the profile selector to open over the
        // home while the sync runs.
        if (getIntent().getBooleanExtra("open_profile_selector", false)) {
            showPage(new ProfilePageFragment(false));
        }
        sync();
    }

    /** Server verification; the answer is checked by VerificationResponseHandler, and a refused or unanswered one closes the home. */
    private void verify(SharedPreferences prefs, StringCrypto crypto) {
        try {
            String challenge = UUID.randomUUID().toString().substring(0, 8);
            JSONObject body = new JSONObject();
            body.put("cryptosecret1", challenge);
            Cipher cipher = LoginActivity.licenceCipher();
            String url = StaticLoader.SCAH() + getResources().getString(R.string.app_key);
            // Unlike the login request, the body carries only the challenge.
            Volley.newRequestQueue(this).add(new JsonObjectRequest(1, url, body,
                    new VerificationResponseHandler(this, cipher, challenge, prefs, crypto, 1),
                    error -> runOnUiThread(new MainActivityRunnable(this, 10))));
        } catch (Exception e) {
            runOnUiThread(new MainActivityRunnable(this, 10));
        }
    }

    /** Pulls categories, channels, EPG, films and series into the database; the buttons come back as each lands. */
    public void sync() {
        // Live TV, films and a second sync stay disabled and dimmed to half alpha while this sync
        // runs.
        for (View button : new View[]{liveTvButton, moviesButton, syncButton}) {
            button.setEnabled(false);
            button.setAlpha(0.5F);
        }
        loadingView.setVisibility(View.VISIBLE);
        epgDisabled = getSharedPreferences("IPTVHypersonicData", Context.MODE_PRIVATE).getBoolean("liteMode", false);
        // The sync runs off the UI thread, so the screen stays responsive while the database
        // fills.
        new Thread(new ContentSyncTask(this, null, 0)).start();
    }

    /** The films are in the database: fills the film row and looks up the featured film. */
    public void onMoviesLoaded(String query) {
        // With the film catalogue off, the films button is hidden, and unlockedMovies also empties
        // the list, so the row and the featured film stay empty as well.
        moviesButton.setVisibility(getSharedPreferences("IPTVHypersonicData", Context.MODE_PRIVATE).getBoolean("moviesCatalogDisabled", false) ? View.GONE : View.VISIBLE);
        movies = unlockedMovies(this, DatabaseClient.getInstance(this).getAppDatabase().movieDao().getLasts(ROW_SIZE));
        moviesRow.setAdapter(new MovieAdapter(movies, null, new MainItemClickListener(this, 0), 1));
        if (!movies.isEmpty()) {
            // The first item returned by getLasts that survives the lock filter becomes the
            // featured film.
            currentMedia = (Movie) movies.get(0);
            featuredMovieName.setText(currentMedia.getName());
            RequestCreator cover = Picasso.get().load(currentMedia.getCover());
            cover.placeholder(R.drawable.backdrop_placeholder);
            // errorResId is set directly on the RequestCreator, so a failed cover load shows the
            // same placeholder as the one shown while loading.
            cover.errorResId = R.drawable.backdrop_placeholder;
            cover.into(backdropImage);
            new Thread(new MainActivityRunnable(this, 5)).start();
        }
    }

    /** The series are in the database: fills the series row and copies now/next EPG onto the channels. */
    public void refreshContent() {
        series = unlockedSeries(this, DatabaseClient.getInstance(this).getAppDatabase().seriesDao().getLasts(ROW_SIZE));
        seriesRow.setAdapter(new MovieAdapter(series, null, new MainItemClickListener(this, 1), 1));
        // The loading overlay is hidden only here, so it stays visible until the series row has
        // been filled.
        loadingView.setVisibility(View.GONE);
        new Thread(new MainActivityRunnable(this, 0)).start();
    }

    /** The selected profile changed. */
    public void refresh() {
        // Both rows are rebuilt from what is already in the database, without a new sync.
        onMoviesLoaded(null);
        refreshContent();
    }

    /** Leaves out the films of locked categories, as live TV's "all" does, and every film when the film catalogue is off. */
    public static List<Movie> unlockedMovies(Context context, List<Movie> movies) {
        // The list is changed in place and also returned, so it must be mutable; clearing it first
        // leaves the lock loop nothing to remove.
        if (context.getSharedPreferences("IPTVHypersonicData", Context.MODE_PRIVATE).getBoolean("moviesCatalogDisabled", false)) {
            movies.clear();
        }
        // One removeIf pass runs for each locked category, and a film goes when its category id
        // equals the lock's.
        for (LockedMovieCategory lock : DatabaseClient.getInstance(context).getAppDatabase().lockedMovieCategoryDao().getAll()) {
            movies.removeIf(movie -> movie.getCategoryId() == lock.getCategoryId());
        }
        return movies;
    }

    /** Leaves out the series of locked categories. */
    public static List<Series> unlockedSeries(Context context, List<Series> series) {
        // Series have no catalogue switch, so only locked categories are removed.
        for (LockedSeriesCategory lock : DatabaseClient.getInstance(context).getAppDatabase().lockedSeriesCategoryDao().getAll()) {
            series.removeIf(item -> item.getCategoryId() == lock.getCategoryId());
        }
        return series;
    }

    /** The film page: favourites (category 0) and each unlocked film category; the one picked opens its grid. */
    private void showMovieGrid() {
        List<MovieCategory> categories = DatabaseClient.getInstance(this).getAppDatabase().movieCategoryDao().getAllWithLockStatus();
        // Locked categories are dropped before the names are built, so the dialog positions line
        // up with this list.
        categories.removeIf(MovieCategory::isLocked);
        // The names array has one slot more than the categories, for favourites at index 0; with
        // three unlocked categories there are four names, and picking index 2 opens
        // categories.get(1).
        String[] names = new String[categories.size() + 1];
        names[0] = getString(R.string.tv_favorites);
        for (int i = 0; i < categories.size(); i++) {
            names[i + 1] = categories.get(i).getName();
        }
        new AlertDialog.Builder(this).setTitle(R.string.movies).setItems(names, (dialog, which) -> {
            Bundle args = new Bundle();
            args.putInt(MovieListFragment.ARG_CATEGORY, which == 0 ? 0 : categories.get(which - 1).getCategoryId());
            MovieListFragment grid = new MovieListFragment();
            // The arguments are set straight on the fragment's field.
            grid.mArguments = args;
            showPage(grid);
        }).show();
    }

    private void showPage(Fragment page) {
        homeContent.setVisibility(View.GONE);
        mainContainer.setVisibility(View.VISIBLE);
        // Nothing is added to the back stack, because onBackPressed only hides the container; the
        // old page stays attached until the next showPage replaces it.
        new BackStackRecord(getSupportFragmentManager()).replace(R.id.mainContainer, page).commit();
    }

    @Override
    public void onBackPressed() {
        // An open page is left by swapping visibility back, without closing the activity.
        if (mainContainer.getVisibility() == View.VISIBLE) {
            mainContainer.setVisibility(View.GONE);
            homeContent.setVisibility(View.VISIBLE);
            return;
        }
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(this, 0);
        // The exit question is written straight into the builder's params P; Cancel uses a
        // listener that does nothing.
        dialogBuilder.P.mMessage = getString(R.string.exit_question);
        dialogBuilder.setPositiveButton(getString(R.string.exit), new DialogAction(this, 1));
        dialogBuilder.setNegativeButton(getString(android.R.string.cancel), new NoOpClickListener(0));
        dialogBuilder.show();
    }
}
