/*
 * Runs the live-TV screen. onCreate binds the views and reads the stored panel account. It then
 * builds the All, Favourites and Recent pseudo categories, attaches the P2P engine when the
 * setting allows, starts a licence-check thread and loads the categories, starting from the last
 * watched channel. Category and channel loading run through helper runnables on worker threads,
 * and those helpers read and write the public fields here, so these fields are the state the
 * activity and its helpers share. playChannel records history and passes a stream id to
 * playStream, which builds the panel URL, routes it through the engine when one exists and reuses
 * the single ExoPlayer.
 */
package live.onlyp.hypersonic;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alravo.core.p2p.P2pConfig;
import com.alravo.sdk.P2pEngine;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

import javax.crypto.SecretKey;

import app.dispatch.DispatchRunnable;
import app.history.PlayerHolder;
import app.ui.CancelDownloadListener;
import app.ui.ChannelListUpdater;
import app.ui.ChannelLongClickListener;
import app.ui.ChannelSearchDialogListener;
import app.ui.DialogAction;
import app.ui.NoOpClickListener;
import app.ui.PlaybackStateListener;
import app.ui.PlayerBufferInteractor;
import app.ui.PlayerTimerTask;
import app.ui.ProfilePageFragment;
import app.ui.TVPlayerClickListener;
import app.ui.TvPlayerRunnable;
import app.ui.TvPlayerTask;
import crypto.KeyStoreManager;
import crypto.StringCrypto;
import live.onlyp.hypersonic.db.AppDatabase;
import live.onlyp.hypersonic.db.Channel;
import live.onlyp.hypersonic.db.ChannelCategory;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.WatchedChannel;
import live.onlyp.mltppdp.R;
import strings.StringDecoder;

/**
 * Live TV: the player with a channel selector overlay (categories, channels, search) that hides
 * itself after 15 s without use.
 */
public class TVPlayerActivity extends Activity {
    /**
     * Static, so one value is shared by every instance of this activity and outlives any single
     * one of them.
     */
    public static int playerState;

    /**
     * The list that loadChannels hands to the channel adapter each time it builds one.
     */
    public List<Channel> channels = new ArrayList<>();
    public List<ChannelCategory> categories = new ArrayList<>();
    public List<Channel> customChannels;
    public ChannelCategory currentCategory;
    public Channel currentChannel;
    public ChannelCategory allCategory;
    public ChannelCategory favoritesCategory;
    public ChannelCategory recentCategory;
    public ChannelCategory extraCategoryOne;
    public ChannelCategory extraCategoryTwo;
    public String extraSourceOne;
    public String extraSourceTwo;
    /**
     * Public so the helper listeners and runnables can read and set it.
     */
    public int selectedCategoryIndex;
    public int startChannelId;
    public int profile;
    public boolean restoreSelection;
    public String licenseKey;

    public PlayerView playerView;
    public SimpleExoPlayer player;
    public View mainPanel;
    public View overlayPanel;
    public RecyclerView categoriesRecyclerView;
    public RecyclerView channelList;
    public ImageView promoImage;
    public View homeMessageButton;
    public TextView p2pStatusText;
    public View p2pProgressView;
    public TextView channelTitle;
    public TextView channelPrograms;

    /**
     * Bound to the main looper, so the hide runnable and restartStream's delayed step both run on
     * the UI thread, where views may be touched.
     */
    public final Handler overlayHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted by restartOverlayTimer and removed by showChannelList(false), showSearchDialog and
     * onDestroy.
     */
    public final Runnable hideOverlayRunnable = new TvPlayerRunnable(this, 4);

    public final View.OnClickListener categorySelectListener = new TVPlayerClickListener(this, 1);
    /**
     * Each focus change on a category row counts as use and pushes the auto-hide back.
     */
    public final View.OnFocusChangeListener categoryFocusListener = (view, hasFocus) -> restartOverlayTimer();
    public final View.OnLongClickListener categoryLongClickListener = new ChannelLongClickListener(this, 1);
    public final View.OnClickListener channelClickListener = new TVPlayerClickListener(this, 0);
    public final View.OnFocusChangeListener channelFocusListener = (view, hasFocus) -> restartOverlayTimer();
    /**
     * Returning false leaves the key to the default handling, so remote navigation still works;
     * the listener only restarts the hide timer.
     */
    public final View.OnKeyListener channelKeyListener = (view, keyCode, event) -> {
        restartOverlayTimer();
        return false;
    };
    public final View.OnLongClickListener channelLongClickListener = new ChannelLongClickListener(this, 0);
    public boolean alternativeSelector;

    /**
     * Set by playStream to the wall-clock time the current stream was started.
     */
    public long playbackStartTime;
    public int reconnectAttempts;
    public int playbackState;
    public long bufferingStartTime;

    private String serverUrl;
    private String username;
    private String password;
    /**
     * A daemon timer (true), so it does not keep the process alive; onDestroy cancels it.
     */
    private final Timer timer = new Timer(true);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvplayer);
        playerView = findViewById(R.id.playerView);
        mainPanel = findViewById(R.id.mainPanel);
        overlayPanel = findViewById(R.id.overlayPanel);
        categoriesRecyclerView = findViewById(R.id.categoriesRecyclerView);
        // Both lists scroll vertically and are not reversed.
        categoriesRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        channelList = findViewById(R.id.channelList);
        channelList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        promoImage = findViewById(R.id.promoImage);
        homeMessageButton = findViewById(R.id.homeMessageButton);
        p2pStatusText = findViewById(R.id.p2pStatusText);
        p2pProgressView = findViewById(R.id.p2pProgressView);
        channelTitle = findViewById(R.id.channelTitle);
        channelPrograms = findViewById(R.id.channelPrograms);
        // Opening the overlay this way also arms the 15 s hide timer.
        findViewById(R.id.switchChannelSelectorButton).setOnClickListener(v -> showChannelList(true));
        findViewById(R.id.closeOverlayButton).setOnClickListener(new TVPlayerClickListener(this, 2));
        findViewById(R.id.searchChannelButton).setOnClickListener(v -> showSearchDialog());

        // The account a successful login stored, under the app's hidden key names
        KeyStoreManager keyStore = new KeyStoreManager(getApplicationContext());
        // The key is created on first run, so the getKey call below has a key to return.
        if (!keyStore.hasKey()) {
            keyStore.generateKey(StringDecoder.decode(new byte[]{}));
        }
        SecretKey key = keyStore.getKey(StringDecoder.decode(new byte[]{}));
        StringCrypto crypto = new StringCrypto();
        SharedPreferences prefs = getSharedPreferences(StringDecoder.decode(new byte[]{}), 0);
        // The three values are read in order as server URL, user name and password, each decrypted
        // with the same key; playStream needs all three to build a stream URL.
        serverUrl = crypto.decrypt(prefs.getString(StringDecoder.decode(new byte[]{}), null), key);
        username = crypto.decrypt(prefs.getString(StringDecoder.decode(new byte[]{}), null), key);
        password = crypto.decrypt(prefs.getString(StringDecoder.decode(new byte[]{}), null), key);
        // The profile selects the favourites and history rows that every DAO call in this activity
        // reads and writes.
        profile = ProfilePageFragment.currentProfile(this);
        SharedPreferences settings = getSharedPreferences("IPTVHypersonicData", Context.MODE_PRIVATE);
        alternativeSelector = settings.getBoolean("alternativeChannelSelector", false);
        licenseKey = getResources().getString(R.string.app_key);
        // Negative ids tag the pseudo categories: -3 for All, -1 for Favourites and -2 for Recent.
        allCategory = pseudoCategory(-3, getString(R.string.tv_all));
        favoritesCategory = pseudoCategory(-1, getString(R.string.tv_favorites));
        recentCategory = pseudoCategory(-2, getString(R.string.tv_recent));

        // P2P is treated as on when the setting was never saved.
        if (settings.getBoolean("p2pEnabledForClient", true)) {
            // The engine is kept in PlayerHolder statics and made only once per process. Each
            // onCreate still points its player interactor at the current activity.
            if (PlayerHolder.engine == null) {
                PlayerHolder.engine = new P2pEngine(getApplicationContext(), new P2pConfig());
                PlayerHolder.streamServer = PlayerHolder.engine.proxy;
            }
            PlayerHolder.engine.config.playerInteractor = new PlayerBufferInteractor(this);
        }

        // Player licence check; a refusal closes the screen
        new Thread(new DispatchRunnable(20, this, new StringBuilder(username))).start();

        // Favourite flags are brought in line with this profile before the categories load, so the
        // lists built next show the right marks.
        refreshFavorites();
        List<WatchedChannel> lasts = DatabaseClient.getInstance(this).getAppDatabase().watchedChannelDao().getLasts(profile);
        // The first row of getLasts is taken as the last watched channel; with no history, the
        // start channel id is 0.
        startChannelId = lasts.isEmpty() ? 0 : lasts.get(0).getStreamId();
        // True asks the loader to play the start channel once the categories are in.
        reloadCategories(true);
        // PlayerTimerTask mode 2 first runs after 60 s and then every 60 s after that.
        timer.schedule(new PlayerTimerTask(this, 2), 60000, 60000);
    }

    @Override
    protected void onDestroy() {
        // The timer and any pending handler callbacks are cancelled before the player is released,
        // so none of them runs against a released player or a finished activity.
        timer.cancel();
        overlayHandler.removeCallbacksAndMessages(null);
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first closes the overlay; only when the overlay is already hidden does it ask
        // whether to return home.
        if (overlayPanel.getVisibility() == View.VISIBLE) {
            showChannelList(false);
            return;
        }
        MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(this, 0);
        dialog.setTitle(getString(R.string.tv_back_home));
        dialog.setPositiveButton(getString(R.string.tv_yes), new DialogAction(this, 2));
        dialog.setNegativeButton(getString(R.string.tv_no), new NoOpClickListener(0));
        dialog.show();
    }

    /**
     * Builds a category that exists only in memory, with just its id and name set.
     */
    private static ChannelCategory pseudoCategory(int id, String name) {
        ChannelCategory category = new ChannelCategory();
        category.setId(id);
        category.setName(name);
        return category;
    }

    private void showSearchDialog() {
        // The overlay must stay up while the dialog is shown, so the pending hide is cancelled
        // rather than restarted.
        overlayHandler.removeCallbacks(hideOverlayRunnable);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, 0);
        builder.setTitle(getString(R.string.tv_search));
        builder.setView(getLayoutInflater().inflate(R.layout.dialog_searchchannel, null));
        builder.setPositiveButton(android.R.string.ok, new ChannelSearchDialogListener(this));
        builder.setNegativeButton(android.R.string.cancel, new NoOpClickListener(0));
        androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.setOnCancelListener(new CancelDownloadListener(1, this));
        dialog.show();
    }

    private void restartOverlayTimer() {
        // Removing before posting keeps at most one hide pending, so each call restarts the full
        // 15 s; for example, a focus change 10 s after opening moves the hide to 25 s.
        overlayHandler.removeCallbacks(hideOverlayRunnable);
        overlayHandler.postDelayed(hideOverlayRunnable, 15000);
    }

    /** Categories (with the pseudo ones) again from the database; restoreSelection plays the start channel. */
    public void reloadCategories(boolean restoreSelection) {
        // Each call starts its own thread, so quick repeated calls load in parallel.
        new Thread(new TvPlayerTask(0, this, restoreSelection)).start();
    }

    /** Loads a category's channels; called off the UI thread. */
    public void loadCategory(ChannelCategory category) {
        // Sets currentCategory and runs the updater on the caller's own thread, whereas
        // showCategory starts a new thread for the same work.
        currentCategory = category;
        new ChannelListUpdater(this, category, 0).run();
    }

    public void showCategory(ChannelCategory category) {
        currentCategory = category;
        new Thread(new ChannelListUpdater(this, category, 0)).start();
    }

    /** Shows the current channel list in the given list view. */
    public void loadChannels(RecyclerView list) {
        // The playing channel's number is passed as the one to highlight, for example 12 for
        // channel 12, or -1 when nothing plays yet.
        list.setAdapter(new app.ui.ChannelListAdapter(channels, currentChannel == null ? -1 : currentChannel.getNum(), channelClickListener, channelFocusListener, channelKeyListener, channelLongClickListener, alternativeSelector));
    }

    public void refreshChannels() {
        loadChannels(channelList);
    }

    /** Marks the channels that are favourites of the current profile. */
    public void refreshFavorites() {
        // Makes one favourite lookup per stored channel and writes back only the rows whose flag
        // differs, so unchanged channels are not rewritten.
        AppDatabase db = DatabaseClient.getInstance(this).getAppDatabase();
        for (Channel channel : db.channelDao().getAll()) {
            boolean favorite = db.favoriteChannelDao().getOne(channel.getStreamId(), profile) != null;
            if (channel.isFavorite() != favorite) {
                channel.setFavorite(favorite);
                db.channelDao().update(channel);
            }
        }
    }

    public void showChannelList(boolean show) {
        if (show) {
            // Showing the overlay moves focus to the channel list, so the remote can navigate it
            // at once, and arms the auto-hide.
            overlayPanel.setVisibility(View.VISIBLE);
            mainPanel.setVisibility(View.GONE);
            channelList.requestFocus();
            restartOverlayTimer();
        } else {
            // Hiding cancels the pending hide so it cannot fire later against an already hidden
            // panel.
            overlayHandler.removeCallbacks(hideOverlayRunnable);
            overlayPanel.setVisibility(View.GONE);
            mainPanel.setVisibility(View.VISIBLE);
        }
    }

    /** Plays a channel, listing its guide programmes under its name; a restored channel (the last one watched) is not written to the history again. */
    public void playChannel(Channel channel, boolean restored) {
        currentChannel = channel;
        // The header is the number, two spaces, then the name; for example, number 7 and "News"
        // give "7  News".
        channelTitle.setText(channel.getNum() + "  " + channel.getName());
        // starts and titles are parallel arrays: index 0 is the current programme and indices 1 to
        // 3 are the following ones.
        Date[] starts = {channel.getCurrentProgramStart(), channel.getNextProgramStart(), channel.getNextProgram2Start(), channel.getNextProgram3Start()};
        String[] titles = {channel.getCurrentProgramTitle(), channel.getNextProgramTitle(), channel.getNextProgram2Title(), channel.getNextProgram3Title()};
        List<String> programs = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            // Slots without a title are skipped. Each remaining slot becomes "HH:mm  title", and
            // the lines are joined with newlines, for example "20:00  News".
            if (titles[i] != null) {
                programs.add(DateFormat.format("HH:mm", starts[i]) + "  " + titles[i]);
            }
        }
        channelPrograms.setText(String.join("\n", programs));
        // Only a channel the user picks is written to the history, stamped with the current time
        // and this profile.
        if (!restored) {
            WatchedChannel watched = new WatchedChannel();
            watched.setStreamId(channel.getStreamId());
            watched.setTimestamp(System.currentTimeMillis());
            watched.setProfile(profile);
            DatabaseClient.getInstance(this).getAppDatabase().watchedChannelDao().insert(watched);
        }
        playStream(String.valueOf(channel.getStreamId()), false);
    }

    /** Plays a live stream of the panel, through the P2P engine when it runs; newPlayer makes a new player. */
    public void playStream(String streamId, boolean newPlayer) {
        // Builds the panel's live URL as server/live/user/password/id.m3u8; for example, stream 42
        // gives ".../live/user/pass/42.m3u8".
        String url = serverUrl + "/live/" + username + "/" + password + "/" + streamId + ".m3u8";
        if (PlayerHolder.engine != null) {
            // When the P2P engine exists, the URL it returns replaces the panel URL, so playback
            // goes through the engine.
            url = PlayerHolder.engine.parseStreamUrl(url);
        }
        // The existing player is reused across channels unless newPlayer is set. A newly made
        // player gets the state listener and is bound to the view.
        if (newPlayer || player == null) {
            player = new SimpleExoPlayer(this);
            player.addListener(new PlaybackStateListener(this));
            playerView.setPlayer(player);
        }
        player.setMediaItem(MediaItem.fromUri(url));
        player.prepare();
        player.play();
        playbackStartTime = System.currentTimeMillis();
    }

    /** Drops the player and plays the current channel again in a new one. */
    public void restartStream() {
        // The first step runs on the UI thread at once, and the second runs one second later
        // through the main-looper handler; onDestroy's removeCallbacksAndMessages also cancels
        // that delayed step.
        runOnUiThread(new TvPlayerRunnable(this, 5));
        overlayHandler.postDelayed(new TvPlayerRunnable(this, 6), 1000);
    }
}
