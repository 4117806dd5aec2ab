/*
 * Tests MainActivity on Robolectric, starting from a faked logged-in state. Setup clears
 * DatabaseClient's static instance by reflection so each test gets a fresh database, then stores
 * the StandIn base, encrypted with a keystore key, as the login. synced() builds the home and
 * waits until the sync has finished and all three category tables hold rows. Helpers walk the view
 * tree for card names, pick row cards and run searches. Several tests rely on StandIn refusing the
 * home's server verification, which finishes the activity after the sync.
 */
package live.onlyp.hypersonic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.SecretKey;

import app.history.PlayerHolder;
import com.alravo.core.p2p.P2pConfig;
import com.alravo.sdk.P2pEngine;
import crypto.KeyStoreManager;
import crypto.StringCrypto;
import keystore.AndroidKeyStoreProvider;
import live.onlyp.hypersonic.db.AppDatabase;
import live.onlyp.hypersonic.db.Channel;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.LockedMovieCategory;
import live.onlyp.hypersonic.db.LockedSeriesCategory;
import live.onlyp.mltppdp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The home screen's jobs, run from the state a successful login leaves (set up here, not by the app). */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;
    private AppDatabase db;

    @Before
    public void loggedIn() throws Exception {
        // The keystore provider must be installed before KeyStoreManager is used.
        AndroidKeyStoreProvider.install();
        String portal = StandIn.base();
        Field instance = DatabaseClient.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // Setting the static field to null makes getInstance build a new database, rather than
        // reusing one filled by an earlier test.
        instance.set(null, null);
        db = DatabaseClient.getInstance(context).getAppDatabase();
        // Every hidden preference key is "" in this build, so portal, user and password are one stored value.
        KeyStoreManager keyStore = new KeyStoreManager(context);
        // A key left from an earlier test is reused.
        if (!keyStore.hasKey()) {
            keyStore.generateKey("");
        }
        SecretKey key = keyStore.getKey("");
        prefs = context.getSharedPreferences("", 0);
        // commit writes synchronously, so the activity built afterwards reads the login.
        prefs.edit().putString("", new StringCrypto().encrypt(portal, key)).commit();
    }

    /**
     * Relies on this nesting: the list's first child is a ViewGroup whose first child holds the
     * cards in order; position picks one card.
     */
    private static View row(MainActivity home, int id, int position) {
        RecyclerView list = home.findViewById(id);
        return ((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getChildAt(position);
    }

    /** The names on the cards of a list, in order. */
    private static List<String> names(View view, List<String> out) {
        // Depth-first and pre-order, so names come out in layout order; recursion stops at views
        // that are not groups.
        if (view.getId() == R.id.movieName) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            names(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    private static void search(MainActivity home, String text) {
        home.findViewById(R.id.searchButton).performClick();
        ((EditText) home.findViewById(R.id.edittext_search)).setText(text);
        home.findViewById(R.id.button_search).performClick();
    }

    private MainActivity synced() {
        // setup() takes the activity through create, start and resume.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the categories come in answers of their own, beside the sync
        StandIn.await(() -> home.syncButton.isEnabled() && home.loadingView.getVisibility() == View.GONE
                && !db.channelCategoryDao().getAll().isEmpty() && !db.movieCategoryDao().getAll().isEmpty() && !db.seriesCategoryDao().getAll().isEmpty());
        return home;
    }

    @Test
    public void syncFillsTheDatabaseAndReenablesTheButtons() throws Exception {
        // Baseline of verification requests on the shared server.
        long verifications = StandIn.requests("/backend/home/");
        MainActivity home = synced();

        assertTrue(home.liveTvButton.isEnabled());
        assertTrue(home.moviesButton.isEnabled());
        // The counts reflect StandIn's catalogue for this login.
        assertEquals(2, db.channelCategoryDao().getAll().size());
        assertEquals(2, db.movieCategoryDao().getAll().size());
        assertFalse(db.seriesCategoryDao().getAll().isEmpty());
        assertEquals(2, db.channelDao().getAll().size());
        assertEquals(2, db.movieDao().getAll().size());
        // The added and last-modified dates are kept to the exact millisecond values in the server
        // data.
        assertEquals(1700100000000L, db.movieDao().getOneByNum(2).getAdded().getTime());
        assertEquals(1700200000000L, db.seriesDao().getOneByNum(1).getLastModified().getTime());
        assertFalse(db.seriesDao().getAll().isEmpty());
        assertEquals(4, db.epgProgramDao().getAll().size());
        assertNotNull(row(home, R.id.moviesRow, 1));
        // the server verification went out, and its refusal closes the home
        assertEquals(verifications + 1, StandIn.requests("/backend/home/"));
        // The refusal finishes the home asynchronously, so it is waited for.
        StandIn.await(home::isFinishing);
        assertTrue(home.isFinishing());
    }

    @Test
    public void nowAndNextProgrammesLandOnTheChannels() {
        synced();
        // Now and next titles are filled in after the sync, so the test waits for any channel to
        // have a next title.
        StandIn.await(() -> db.channelDao().getAll().stream().anyMatch(c -> c.getNextProgramTitle() != null));

        // get() throws if no channel carries the epg id news.one.
        Channel news = db.channelDao().getAll().stream().filter(c -> "news.one".equals(c.getEpgId())).findFirst().get();
        assertEquals("Midday News", news.getCurrentProgramTitle());
        assertEquals("Weather", news.getNextProgramTitle());
    }

    @Test
    public void theFeaturedFilmShowsItsTmdbDetails() {
        MainActivity home = synced();
        StandIn.await(() -> home.overviewText.getText().length() > 0);

        assertEquals("Strangers meet on a night train.", home.overviewText.getText().toString());
        assertEquals("Thriller", ((TextView) home.findViewById(R.id.featuredMovieGenre)).getText().toString());
        StandIn.await(() -> home.backdropImage.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        assertTrue(home.backdropImage.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
    }

    @Test
    public void theFilmPageListsFavouritesAndCategoriesAndOpensTheGridPicked() {
        MainActivity home = synced();
        home.moviesButton.performClick();
        ShadowAlertDialog page = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The page lists Favoritos followed by the categories; index 2 is Thriller, whose grid
        // holds only Night Train.
        assertEquals(Arrays.asList("Favoritos", "Drama", "Thriller"), Arrays.asList(page.getItems()));
        page.clickOnItem(2);
        assertEquals(Arrays.asList("Night Train"), names(home.findViewById(R.id.moviesList), new ArrayList<>()));
    }

    @Test
    public void lockedCategoriesLeaveTheRowsTheFilmPageAndSearch() {
        LockedMovieCategory thriller = new LockedMovieCategory();
        // The film-page assertion below shows that category 21 is Thriller among films; 30 is
        // locked among series.
        thriller.setCategoryId(21);
        thriller.setLocked(true);
        db.lockedMovieCategoryDao().insert(thriller);
        LockedSeriesCategory drama = new LockedSeriesCategory();
        drama.setCategoryId(30);
        drama.setLocked(true);
        db.lockedSeriesCategoryDao().insert(drama);
        MainActivity home = synced();
        // Locked categories drop out of the rows before the home is shown, leaving the series row
        // empty.
        assertEquals(Arrays.asList("The Quiet Harbour"), names(home.moviesRow, new ArrayList<>()));
        assertEquals(Arrays.asList(), names(home.seriesRow, new ArrayList<>()));
        home.moviesButton.performClick();
        assertEquals(Arrays.asList("Favoritos", "Drama"), Arrays.asList(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));

        // Search results leave out the locked categories too.
        search(home, "a");
        assertEquals(Arrays.asList("The Quiet Harbour"), names(home.findViewById(R.id.searchMoviesList), new ArrayList<>()));
        assertEquals(Arrays.asList(), names(home.findViewById(R.id.searchSeriesList), new ArrayList<>()));
    }

    @Test
    public void theCatalogueSwitchHidesTheFilms() {
        // The switch is read from the IPTVHypersonicData preferences when the home is built.
        context.getSharedPreferences("IPTVHypersonicData", 0).edit().putBoolean("moviesCatalogDisabled", true).commit();
        MainActivity home = synced();
        assertEquals(View.GONE, home.moviesButton.getVisibility());
        assertEquals(Arrays.asList(), names(home.moviesRow, new ArrayList<>()));
        search(home, "a");
        assertEquals(Arrays.asList(), names(home.findViewById(R.id.searchMoviesList), new ArrayList<>()));
        // Series still appear in search while films are hidden.
        assertEquals(Arrays.asList("Coastline"), names(home.findViewById(R.id.searchSeriesList), new ArrayList<>()));
    }

    @Test
    public void autostartStartsTheVpnWhenTheHomeOpens() {
        p5.o.i.e();
        context.getSharedPreferences("IPTVHypersonicData", 0).edit().putBoolean("autostartVPN", true).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        // running is read right after setup, without waiting.
        assertTrue(p5.o.i.running);
    }

    @Test
    public void liteModeLeavesTheGuideOutOfTheSync() {
        // Lite mode still syncs channels but leaves the programme guide empty.
        context.getSharedPreferences("IPTVHypersonicData", 0).edit().putBoolean("liteMode", true).commit();
        synced();
        assertEquals(2, db.channelDao().getAll().size());
        assertTrue(db.epgProgramDao().getAll().isEmpty());
    }

    @Test
    public void aHomeRowOpensTheFilmOrTheSeries() {
        MainActivity home = synced();
        row(home, R.id.moviesRow, 0).performClick();
        Intent film = shadowOf(home).getNextStartedActivity();
        assertEquals(MovieActivity.class.getName(), film.getComponent().getClassName());
        // The first film card passes number 2 under MovieActivity.numKey.
        assertEquals(2, film.getIntExtra(MovieActivity.numKey, -1));

        row(home, R.id.seriesRow, 0).performClick();
        Intent series = shadowOf(home).getNextStartedActivity();
        assertEquals(SeriesActivity.class.getName(), series.getComponent().getClassName());
    }

    /**
     * Opens the profile page. Every hidden preference key is "" in this build, so the page reads its
     * profile ids (ints) and names (strings) under the key that holds the login; it opens only with that
     * key empty, which the home no longer needs once it has read the login.
     */
    private MainActivity profilePage() {
        MainActivity home = synced();
        prefs.edit().remove("").commit();
        home.findViewById(R.id.profileButton).performClick();
        return home;
    }

    @Test
    public void selectingAProfileStoresItAndShowsItsAvatar() {
        MainActivity home = profilePage();
        home.findViewById(R.id.selectProfile2).performClick();

        // The chosen profile id is stored as an int under the hidden "" key.
        assertEquals(2, prefs.getInt("", 0));
        // The drawables are compared by the resource id they were created from.
        assertEquals(shadowOf(home.getDrawable(R.drawable.profile_2)).getCreatedFromResId(),
                shadowOf(((ImageButton) home.findViewById(R.id.profileButton)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void renamingAProfileThenPickingItsAvatar() {
        MainActivity home = profilePage();
        home.findViewById(R.id.editProfile1).performClick();
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.newName)).setText("Ana");
        rename.findViewById(R.id.saveProfileNameButton).performClick();
        // Idling the main looper runs the posted work that opens the avatar dialog.
        shadowOf(Looper.getMainLooper()).idle();
        // Names are stored under the profile number as the key.
        assertEquals("Ana", prefs.getString("1", null));

        AlertDialog avatars = (AlertDialog) ShadowDialog.getLatestDialog();
        GridView grid = avatars.findViewById(R.id.dialog_gv);
        assertEquals(12, grid.getAdapter().getCount());
        // There are 12 avatars; position 3 stores avatar 4, one more than the position.
        grid.performItemClick(null, 3, 3);
        assertEquals(4, prefs.getInt("1", 0));
        assertFalse(avatars.isShowing());
    }

    @Test
    public void anEmptyNameIsStoredAsItIsAndCreateOpensTheFirstFreeSlot() {
        MainActivity home = profilePage();
        home.findViewById(R.id.editProfile3).performClick();
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        // Saving with nothing typed stores an empty string, not null.
        rename.findViewById(R.id.saveProfileNameButton).performClick();
        assertEquals("", prefs.getString("3", null));

        home.findViewById(R.id.createProfileButton).performClick();
        AlertDialog create = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.newName)).setText("Bia");
        create.findViewById(R.id.saveProfileNameButton).performClick();
        // The new name lands under key "2".
        assertEquals("Bia", prefs.getString("2", null));
    }

    @Test
    public void theAccountPageShowsTheLoginAndLogoutClearsEverything() throws Exception {
        MainActivity home = synced();
        home.findViewById(R.id.accountButton).performClick();
        // The username shown is the stored login, which is the StandIn base because all hidden
        // keys share "".
        assertEquals(StandIn.base(), ((TextView) home.findViewById(R.id.username)).getText().toString());

        home.findViewById(R.id.logoutButton).performClick();
        assertTrue(db.channelDao().getAll().isEmpty());
        assertTrue(db.movieDao().getAll().isEmpty());
        // Logout removes every preference, the login included.
        assertTrue(prefs.getAll().isEmpty());
        assertEquals(LoadingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exitShutsTheStreamServerAndEngineDown() throws Exception {
        MainActivity home = synced();
        // the refused verification has closed the home; exit must close it again
        StandIn.await(home::isFinishing);
        // Clearing the flag lets the final isFinishing assertion prove that exit finished the
        // home.
        shadowOf(home).resetIsFinishing();
        PlayerHolder.engine = new P2pEngine(context, new P2pConfig());
        // The engine's proxy becomes the stream server that exit is expected to close.
        PlayerHolder.streamServer = PlayerHolder.engine.proxy;
        home.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the shutdown work posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(PlayerHolder.streamServer.serverSocket.isClosed());
        assertTrue(home.isFinishing());
        assertNull(PlayerHolder.engine);
        // Clears the static so later tests do not find a closed server.
        PlayerHolder.streamServer = null;
    }
}
