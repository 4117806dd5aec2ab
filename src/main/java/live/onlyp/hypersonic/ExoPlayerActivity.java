package live.onlyp.hypersonic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import javax.crypto.SecretKey;

import app.ui.PlaybackTicker;
import app.ui.ProfilePageFragment;

import crypto.KeyStoreManager;
import crypto.StringCrypto;

import live.onlyp.hypersonic.db.SeriesEpisode;
import live.onlyp.hypersonic.db.SeriesSeason;
import live.onlyp.mltppdp.R;

import strings.StringDecoder;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

// The in-app player for a film or an episode. PlaybackTicker shows the time every second, stores the
// position and offers the next episode near the end; the controls hide 5 s after a key.
public class ExoPlayerActivity extends Activity {
    public static final String EXTRA_TITLE = "title";
    // Films are sent with the name and stream id; the player reads them as title and id
    public static final String EXTRA_NAME = EXTRA_TITLE;
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_STREAM_ID = EXTRA_ID;
    public static final String EXTRA_CONTAINER_EXTENSION = "container_extension";
    public static final String EXTRA_SERIES_ID = "series_id";
    public static final String EXTRA_SEASON = "season";
    public static final String EXTRA_EPISODE_INDEX = "episode_index";
    public static final String EXTRA_POSITION = "position";

    public Player exoPlayer;
    public TextView timeText;
    public ProgressBar progressBar;
    public View controlsView;
    public int profile;
    public int seriesId;
    public SeriesSeason season;
    public int episodeIndex;
    public SeriesEpisode nextEpisode;
    public int nextSeriesId;
    public int nextSeason;
    public int nextEpisodeIndex;
    public boolean nextPromptShown;
    public boolean autoAdvanceCancelled;
    public Handler progressHandler;
    public Runnable progressRunnable;
    public Handler controlsHandler;
    public Runnable hideControlsRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exoplayer);
        timeText = findViewById(R.id.timeText);
        progressBar = findViewById(R.id.progressBar);
        controlsView = findViewById(R.id.controlsView);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.titleText)).setText(intent.getStringExtra(EXTRA_TITLE));

        SharedPreferences prefs = getSharedPreferences(StringDecoder.decode(new byte[]{}), Context.MODE_PRIVATE);
        profile = ProfilePageFragment.currentProfile(this);

        // An episode: the next one is the following episode of the same season
        seriesId = intent.getIntExtra(EXTRA_SERIES_ID, 0);
        if (seriesId != 0 && SeriesActivity.seasons != null) {
            nextSeason = intent.getIntExtra(EXTRA_SEASON, 0);
            episodeIndex = intent.getIntExtra(EXTRA_EPISODE_INDEX, 0);
            season = SeriesActivity.seasons.get(nextSeason);
            if (episodeIndex + 1 < season.getEpisodes().size()) {
                nextEpisodeIndex = episodeIndex + 1;
                nextEpisode = season.getEpisodes().get(nextEpisodeIndex);
                nextSeriesId = seriesId;
            }
        }

        KeyStoreManager keyStore = new KeyStoreManager(getApplicationContext());
        if (!keyStore.hasKey()) {
            keyStore.generateKey(StringDecoder.decode(new byte[]{}));
        }
        SecretKey key = keyStore.getKey(StringDecoder.decode(new byte[]{}));
        StringCrypto crypto = new StringCrypto();
        String serverUrl = crypto.decrypt(prefs.getString(StringDecoder.decode(new byte[]{}), null), key);
        String username = crypto.decrypt(prefs.getString(StringDecoder.decode(new byte[]{}), null), key);
        String password = crypto.decrypt(prefs.getString(StringDecoder.decode(new byte[]{}), null), key);
        String url = serverUrl + StringDecoder.decode(new byte[]{}) + username + StringDecoder.decode(new byte[]{}) + password
                + StringDecoder.decode(new byte[]{}) + intent.getStringExtra(EXTRA_ID) + StringDecoder.decode(new byte[]{})
                + intent.getStringExtra(EXTRA_CONTAINER_EXTENSION);

        exoPlayer = new SimpleExoPlayer(this);
        ((PlayerView) findViewById(R.id.playerView)).setPlayer(exoPlayer);
        exoPlayer.setMediaItem(MediaItem.fromUri(url));
        exoPlayer.prepare();
        // Saved positions are in seconds
        exoPlayer.seekTo(intent.getLongExtra(EXTRA_POSITION, 0L) * 1000L);
        exoPlayer.play();

        progressHandler = new Handler(Looper.getMainLooper());
        progressRunnable = new PlaybackTicker(this, 0);
        progressHandler.post(progressRunnable);
        controlsHandler = new Handler(Looper.getMainLooper());
        hideControlsRunnable = new PlaybackTicker(this, 1);
        controlsHandler.postDelayed(hideControlsRunnable, 5000L);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        controlsView.setVisibility(View.VISIBLE);
        controlsHandler.removeCallbacks(hideControlsRunnable);
        controlsHandler.postDelayed(hideControlsRunnable, 5000L);
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        progressHandler.removeCallbacks(progressRunnable);
        controlsHandler.removeCallbacks(hideControlsRunnable);
        exoPlayer.release();
        super.onDestroy();
    }
}
