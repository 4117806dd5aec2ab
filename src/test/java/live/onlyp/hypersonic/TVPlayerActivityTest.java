/*
 * Exercises the live TV screen against a seeded database of two categories and three channels,
 * with a login encrypted into the preferences. start builds TVPlayerActivity and waits for five
 * category rows and some channel rows. rows, texts and row read each RecyclerView through the
 * ViewGroup nested in its first child. answer presses a button on the latest AlertDialog and then
 * idles the looper. Tests click, long-click and answer dialogs, and check the lists shown, the
 * favourite and lock tables, the player's stream URL and the StandIn request log.
 */
package live.onlyp.hypersonic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.security.KeyStore;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import app.ui.TvPlayerRunnable;
import crypto.KeyStoreManager;
import crypto.StringCrypto;
import keystore.AndroidKeyStoreProvider;
import live.onlyp.hypersonic.apiservices.EpgAPIEntry;
import live.onlyp.hypersonic.db.AppDatabase;
import live.onlyp.hypersonic.db.Channel;
import live.onlyp.hypersonic.db.ChannelCategory;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.EpgProgram;
import live.onlyp.mltppdp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Live TV jobs, from the state a successful login and a catalogue sync leave. */
@RunWith(RobolectricTestRunner.class)
public class TVPlayerActivityTest {
    private AppDatabase db;
    /**
     * Also fills both account slots of the expected stream path, as
     * /live/<server>/<server>/102.m3u8.
     */
    private String server;

    @Before
    public void loggedInAndSynced() throws Exception {
        AndroidKeyStoreProvider.install();
        // The panel's account whose portal, user and password are one value (the preference keys are all "")
        server = StandIn.base();
        Context app = RuntimeEnvironment.getApplication();
        // The app's key and the account values; the hidden alias and key names are all blank in this build
        KeyStore store = KeyStore.getInstance("AndroidKeyStore");
        store.load(null);
        // Stores a new AES key under the alias that KeyStoreManager reads back on the next line;
        // the login is encrypted with that key.
        store.setKeyEntry("", KeyGenerator.getInstance("AES").generateKey(), null, null);
        SecretKey key = new KeyStoreManager(app).getKey("");
        // commit writes synchronously, so the login is stored before any activity starts.
        app.getSharedPreferences("", 0).edit().putString("", new StringCrypto().encrypt(server, key)).commit();
        // Resetting the singleton makes getInstance open a database for this test's application
        // instead of reusing the previous test's.
        Field instance = DatabaseClient.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        db = DatabaseClient.getInstance(app).getAppDatabase();
        db.channelCategoryDao().updateAll(Arrays.asList(category(10, "News"), category(11, "Sports")));
        // By num, News One is 1, Sports Two is 2 and News Three is 3.
        db.channelDao().updateAll(Arrays.asList(channel(101, "News One", 10), channel(102, "Sports Two", 11), channel(103, "News Three", 10)));
    }

    private static ChannelCategory category(int categoryId, String name) {
        ChannelCategory c = new ChannelCategory();
        c.setCategoryId(categoryId);
        c.setName(name);
        return c;
    }

    /**
     * A channel's num is its stream id less 100: 102 gives num 2.
     */
    private static Channel channel(int streamId, String name, int categoryId) {
        Channel c = new Channel();
        c.setNum(streamId - 100);
        c.setStreamId(streamId);
        c.setName(name);
        c.setCategoryId(categoryId);
        return c;
    }

    /**
     * Waits for five category rows, the three fixed entries plus News and Sports, and at least one
     * channel row, because both lists fill asynchronously.
     */
    private TVPlayerActivity start() {
        TVPlayerActivity activity = Robolectric.buildActivity(TVPlayerActivity.class).setup().get();
        StandIn.await(() -> texts(activity.categoriesRecyclerView, R.id.categoryName).size() == 5 && activity.channelList.getChildCount() > 0);
        return activity;
    }

    /**
     * The rows are the children of the first ViewGroup inside the list's first child, and an empty
     * list gives none. Any other nesting makes the casts throw ClassCastException.
     */
    private static List<View> rows(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        if (list.getChildCount() > 0) {
            ViewGroup content = (ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0);
            for (int i = 0; i < content.getChildCount(); i++) {
                rows.add(content.getChildAt(i));
            }
        }
        return rows;
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            // String.valueOf turns a null text into "null" rather than throwing.
            texts.add(String.valueOf(((TextView) row.findViewById(id)).getText()));
        }
        return texts;
    }

    /**
     * Returns the first row whose view with the id shows the text. If there is none, it fails and
     * lists the texts it did find.
     */
    private static View row(RecyclerView list, int id, String text) {
        for (View row : rows(list)) {
            if (text.equals(String.valueOf(((TextView) row.findViewById(id)).getText()))) {
                return row;
            }
        }
        throw new AssertionError(text + " not in " + texts(list, id));
    }

    /**
     * Clicks the named category, waits until exactly size channel rows show, and returns their
     * names. await gives up silently after 10 s, so a wrong count surfaces in the caller's
     * assertion.
     */
    private static List<String> showCategory(TVPlayerActivity activity, String name, int size) {
        row(activity.categoriesRecyclerView, R.id.categoryName, name).performClick();
        StandIn.await(() -> rows(activity.channelList).size() == size);
        return texts(activity.channelList, R.id.channelName);
    }

    /**
     * Idling runs the work the click handler posted before the caller checks anything.
     */
    private static void answer(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void browsesChannelsByCategory() {
        TVPlayerActivity activity = start();
        assertEquals(Arrays.asList("Todos os canais", "Favoritos", "Recentes", "News", "Sports"), texts(activity.categoriesRecyclerView, R.id.categoryName));
        // The three channels are expected in alphabetical order, not in num order 1, 2, 3.
        assertEquals(Arrays.asList("News One", "News Three", "Sports Two"), texts(activity.channelList, R.id.channelName));
        assertEquals(Arrays.asList("News One", "News Three"), showCategory(activity, "News", 2));
        assertEquals(Arrays.asList(), showCategory(activity, "Favoritos", 0));
    }

    @Test
    public void playsAChannelFromThePanel() throws Exception {
        TVPlayerActivity activity = start();
        playsSportsTwoThroughTheProxy(activity);
        // After Sports Two is played, Recentes must list it as the only recent channel.
        assertEquals(Arrays.asList("Sports Two"), showCategory(activity, "Recentes", 1));
    }

    private void playsSportsTwoThroughTheProxy(TVPlayerActivity activity) throws Exception {
        // The media item is read straight after the click, so the click must set it at once.
        row(activity.channelList, R.id.channelName, "Sports Two").performClick();
        // The panel's stream, played through the P2P engine's local proxy
        String path = "/live/" + server + "/" + server + "/102.m3u8";
        String url = activity.player.getCurrentMediaItem().uri.toString();
        // The player's URL must end with the panel's full stream address, URL-encoded, as the url
        // query value.
        assertTrue(url, url.endsWith("?url=" + URLEncoder.encode(server + path, "UTF-8")));
        // Fetching the proxy URL must answer 200 with a body that begins with the M3U header, and
        // the panel's log must show the request for the path.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            assertEquals(200, connection.getResponseCode());
            assertTrue(new String(in.readAllBytes()).startsWith("#EXTM3U"));
        }
        assertTrue(StandIn.requests("GET /" + path) > 0);
    }

    @Test
    public void playsThroughANewProxyAfterTheExitDialog() throws Exception {
        start();
        // A MainActivity's back press with a confirm stands for leaving the app. The TV screen is
        // then started again and must still play through the proxy.
        Robolectric.buildActivity(MainActivity.class).setup().get().onBackPressed();
        answer(DialogInterface.BUTTON_POSITIVE);
        playsSportsTwoThroughTheProxy(start());
    }

    @Test
    public void thePanelListsThePlayingChannelsProgrammesFromTheGuide() throws Exception {
        // Gives News One the guide id news.one, then fills the guide table from the panel's getEpg
        // response with each entry's channel id, title, start and stop.
        Channel news = db.channelDao().getOne(101);
        news.setEpgId("news.one");
        db.channelDao().update(news);
        List<EpgProgram> guide = new ArrayList<>();
        // The guide as the panel's account reads it
        for (EpgAPIEntry entry : new XtreamAPI(server, server, server).getEpg().getProgramme()) {
            EpgProgram program = new EpgProgram();
            program.setChannelId(entry.getChannelId());
            program.setTitle(entry.getTitle());
            program.setStart(entry.getStartAsDate());
            program.setStop(entry.getStopAsDate());
            guide.add(program);
        }
        db.epgProgramDao().updateAll(guide);
        TVPlayerActivity activity = start();
        // The player's minute task copies the guide onto the channels
        new TvPlayerRunnable(activity, 7).run();
        showCategory(activity, "News", 2);
        row(activity.channelList, R.id.channelName, "News One").performClick();
        String programs = activity.channelPrograms.getText().toString();
        // channelPrograms must hold exactly four lines, each a two-digit hour and minute, two
        // spaces and a title, in this order. Only the digit shape of the times is matched.
        assertTrue(programs, programs.matches("\\d\\d:\\d\\d  Midday News\n\\d\\d:\\d\\d  Weather\n\\d\\d:\\d\\d  Market Report\n\\d\\d:\\d\\d  Late Edition"));
    }

    @Test
    public void addsAndRemovesAFavourite() {
        TVPlayerActivity activity = start();
        // The row view is kept so that the wait below can tell when the list has been redrawn
        // without it.
        View shown = row(activity.channelList, R.id.channelName, "News Three");
        shown.performLongClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // A confirmed long click adds a favourite row for stream 103 and profile 1.
        assertNotNull(db.favoriteChannelDao().getOne(103, 1));
        // The dialog shows the list again on its own thread; picking a category waits for that
        StandIn.await(() -> !rows(activity.channelList).contains(shown));
        assertEquals(Arrays.asList("News Three"), showCategory(activity, "Favoritos", 1));
        row(activity.channelList, R.id.channelName, "News Three").performLongClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertNull(db.favoriteChannelDao().getOne(103, 1));
        // After the favourite is removed, the Favoritos list must become empty.
        StandIn.await(() -> rows(activity.channelList).isEmpty());
        assertTrue(rows(activity.channelList).isEmpty());
    }

    @Test
    public void locksACategoryAndUnlocksItFromAChannel() {
        TVPlayerActivity activity = start();
        row(activity.categoriesRecyclerView, R.id.categoryName, "News").performLongClick();
        // A confirmed long click on the News category locks category 10.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertNotNull(db.lockedChannelCategoryDao().getOne(10));
        // The lists come again: the lock shows, and "all" leaves the locked channels out
        StandIn.await(() -> row(activity.categoriesRecyclerView, R.id.categoryName, "News").findViewById(R.id.categoryLockIcon).getVisibility() == View.VISIBLE
                && rows(activity.channelList).size() == 1);
        // News One and News Three are both in category 10, so only one of the three remains.
        assertEquals(Arrays.asList("Sports Two"), texts(activity.channelList, R.id.channelName));
        showCategory(activity, "News", 2);
        row(activity.channelList, R.id.channelName, "News One").performLongClick();
        // Inside the locked category, the negative answer to a channel's long-click dialog removes
        // the lock, and the list goes back to three channels.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertNull(db.lockedChannelCategoryDao().getOne(10));
        StandIn.await(() -> rows(activity.channelList).size() == 3);
        assertEquals(3, rows(activity.channelList).size());
    }

    @Test
    public void searchesChannels() {
        TVPlayerActivity activity = start();
        // Opens the channel selector and then the search dialog.
        activity.findViewById(R.id.switchChannelSelectorButton).performClick();
        activity.findViewById(R.id.searchChannelButton).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.searchChannelText)).setText("news");
        answer(DialogInterface.BUTTON_POSITIVE);
        // The lowercase query must find both capitalised News names, so the search ignores case,
        // and the overlay must stay visible.
        assertEquals(Arrays.asList("News One", "News Three"), texts(activity.channelList, R.id.channelName));
        assertEquals(View.VISIBLE, activity.overlayPanel.getVisibility());
    }

    @Test
    public void goesBackHome() {
        TVPlayerActivity activity = start();
        activity.onBackPressed();
        // Confirming the back dialog must start MainActivity and finish the TV screen.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closesWhenItsLicenceKeyCannotBeReadBeforeAnyRequest() throws Exception {
        // Counts the verify requests before the screen starts. The screen must then finish, start
        // no other activity and add no new verify request.
        long sent = StandIn.requests("/backend/verify/");
        TVPlayerActivity activity = start();
        StandIn.await(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(sent, StandIn.requests("/backend/verify/"));
    }
}
