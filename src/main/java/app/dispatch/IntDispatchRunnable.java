/*
 * Packs a tag, a callback object and an int so that several int-driven tasks can share one
 * Runnable, with run() casting the callback to the type each case needs. Tag 0 hands the int to a
 * MainThreadCallback, tag 1 treats it as an audio focus change code, and tag 2 passes it to a
 * statistics notifier. Any other tag treats it as a series id: it decrypts stored login values,
 * loads that series' seasons and episodes from the network and the database, and posts a UI
 * refresh. That last case makes its network and database calls on the calling thread and uses
 * runOnUiThread only for its toast and refresh.
 */
package app.dispatch;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.SecretKey;

import live.onlyp.hypersonic.LoginActivity;
import live.onlyp.hypersonic.SeriesActivity;
import live.onlyp.hypersonic.XtreamAPI;
import live.onlyp.hypersonic.apiservices.SeriesEpisodeAPI;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.SeriesEpisode;
import live.onlyp.hypersonic.db.SeriesSeason;
import live.onlyp.hypersonic.db.WatchedSeries;
import live.onlyp.hypersonic.db.WatchedSeriesEpisode;

import crypto.KeyStoreManager;
import crypto.StringCrypto;

import strings.StringDecoder;

import com.google.android.exoplayer2.AudioFocusManager;
import com.google.android.exoplayer2.util.Log;

/**
 * Runs one of several tasks on a target and an int value; the tag selects the task.
 * Any tag above 2 runs the last task.
 */
public final class IntDispatchRunnable implements Runnable {
    /**
     * Picks the case. Values other than 0, 1 and 2, negatives included, go to the default.
     */
    public final int tag;
    /**
     * Set from the constructor's target argument, and its runtime type must match the tag.
     */
    public final Object callback;
    /**
     * Holds a focus change code for tag 1 and a series id for the default case.
     */
    public final int value;

    /**
     * The arguments come in the order value, tag, target, unlike DispatchRunnable's tag, target,
     * payload.
     */
    public IntDispatchRunnable(int value, int tag, Object target) {
        this.tag = tag;
        this.callback = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (tag) {
            case 0: ((MainThreadCallback) callback).onInt(value); return;
            case 1: {
            // Maps an Android audio focus change code to a focus state and a player command.
            AudioFocusManager.AudioFocusListener focusListener = (AudioFocusManager.AudioFocusListener) callback;
                    AudioFocusManager audioFocusManager =
                            focusListener.controller;
                    switch (value) {
                        // -3 (transient loss where ducking is allowed) and -2 (transient loss)
                        // share this branch. -2 runs command 0 and enters state 2, while -3 with
                        // null attributes enters state 3 and runs no command.
                        case -3:
                        case -2:
                            int focusState;
                            // For -3 the command is skipped unless the attributes' content type is 1
                            if (value == -3 && !(audioFocusManager.attributes != null
                                    && audioFocusManager.attributes.contentType == 1)) {
                                focusState = 3;
                            } else {
                                audioFocusManager.executeCommand(0);
                                focusState = 2;
                            }
                            audioFocusManager.setFocusState(focusState);
                            break;
                        // -1 (permanent loss) runs command -1 and abandons focus. This case does
                        // not set a focus state.
                        case -1:
                            audioFocusManager.executeCommand(-1);
                            audioFocusManager.abandonFocus();
                            break;
                        // 1 (gain) sets state 1 before running command 1.
                        case 1:
                            audioFocusManager.setFocusState(1);
                            audioFocusManager.executeCommand(1);
                            break;
                        // Any other code is only logged and changes nothing.
                        default:
                            Log.w("AudioFocusManager",
                                    "Unknown focus change type: " + value);
                            break;
                    }
                    return; }
            case 2: com.alravo.core.p2p.StatisticsNotifier.notifyHttpDownloaded((com.alravo.core.p2p.StatisticsNotifier) callback, value); return;
            default: {
            SeriesActivity seriesActivity = (SeriesActivity) callback;
                    int seriesId = value;
                    String activityTag = SeriesActivity.TAG;
                    // A key is generated only if the key store lacks one. It is then read back to
                    // decrypt the stored portal, username and password preferences.
                    KeyStoreManager keyStore = new KeyStoreManager(seriesActivity.getApplicationContext());
                    if (!keyStore.hasKey()) {
                        keyStore.generateKey(StringDecoder.decode(new byte[]{}));
                    }
                    SecretKey secretKey = keyStore.getKey(StringDecoder.decode(new byte[]{}));
                    StringCrypto crypto = new StringCrypto();
                    SharedPreferences prefs = seriesActivity.getSharedPreferences(StringDecoder.decode(new byte[]{}), Context.MODE_PRIVATE);
                    String encrypted_xtreamPortal = prefs.getString(StringDecoder.decode(new byte[]{}), null);
                    String encrypted_xtreamUsername = prefs.getString(StringDecoder.decode(new byte[]{}), null);
                    String encrypted_xtreamPassword = prefs.getString(StringDecoder.decode(new byte[]{}), null);
                    // All three stored values must exist. Otherwise a toast is posted,
                    // LoginActivity is started, and execution still continues to the
                    // watched-series lookup below.
                    if (encrypted_xtreamPortal != null && encrypted_xtreamUsername != null && encrypted_xtreamPassword != null) {
                        String xtreamPortal = crypto.decrypt(encrypted_xtreamPortal, secretKey);
                        String xtreamUsername = crypto.decrypt(encrypted_xtreamUsername, secretKey);
                        String xtreamPassword = crypto.decrypt(encrypted_xtreamPassword, secretKey);
                        XtreamAPI xtreamAPI = new XtreamAPI(xtreamPortal, xtreamUsername, xtreamPassword);
                        // Any failure while fetching or converting is swallowed. If getSeriesInfo
                        // throws, seasons keeps its earlier value; a later failure leaves the
                        // seasons added so far.
                        try {
                            HashMap<String, List<SeriesEpisodeAPI>> episodesRaw = xtreamAPI.getSeriesInfo(seriesId).getSeasons();
                            // The last watched episode for this series and profile is looked up
                            // before the loop, so each episode can be compared against it.
                            seriesActivity.lastWatched =
                                    DatabaseClient.getInstance(seriesActivity.getApplicationContext()).getAppDatabase().watchedSeriesEpisodeDao().getLastWatched(seriesActivity.series.getSeriesId(), seriesActivity.profileId);
                            seriesActivity.seasons = new ArrayList<>();
                            // Each map key is a season number in string form. A non-numeric key
                            // makes parseInt throw, which jumps to the catch and stops the whole
                            // build.
                            for (Map.Entry<String, List<SeriesEpisodeAPI>> seasonsRaw : episodesRaw.entrySet()) {
                                ArrayList<SeriesEpisode> episodes = new ArrayList<>();
                                for (SeriesEpisodeAPI seriesEpisodeAPI : seasonsRaw.getValue()) {
                                    SeriesEpisode seriesEpisode = new SeriesEpisode();
                                    seriesEpisode.setId(seriesEpisodeAPI.getId());
                                    seriesEpisode.setEpisodeNum(seriesEpisodeAPI.getEpisode_num());
                                    seriesEpisode.setSeasonNum(Integer.parseInt(seasonsRaw.getKey()));
                                    seriesEpisode.setTitle(seriesEpisodeAPI.getTitle());
                                    seriesEpisode.setContainerExtension(seriesEpisodeAPI.getContainer_extension());
                                    seriesEpisode.setCover(seriesEpisodeAPI.getInfo().getMovie_image());
                                    seriesEpisode.setSeriesId(seriesId);
                                    // Makes one database query per episode. The watched flag is
                                    // true only when a record exists and is marked watched.
                                    WatchedSeriesEpisode watched = DatabaseClient.getInstance(seriesActivity).getAppDatabase().watchedSeriesEpisodeDao().getOne(Integer.parseInt(seriesEpisodeAPI.getId()), seriesActivity.profileId);
                                    seriesEpisode.setWatched(watched != null && watched.isWatched());
                                    episodes.add(seriesEpisode);
                                    // The episode whose id matches the last watched one becomes
                                    // resumeEpisode. If none matches, resumeEpisode keeps whatever
                                    // value it had.
                                    if (seriesActivity.lastWatched != null && Integer.parseInt(seriesEpisodeAPI.getId()) == seriesActivity.lastWatched.getEpisodeId()) {
                                        seriesActivity.resumeEpisode = seriesEpisode;
                                    }
                                }
                                SeriesSeason season = new SeriesSeason();
                                season.setNumber(Integer.parseInt(seasonsRaw.getKey()));
                                season.setEpisodes(episodes);
                                // contains relies on SeriesSeason.equals, so a season equal to one
                                // already in the list is not added again.
                                if (!seriesActivity.seasons.contains(season)) {
                                    seriesActivity.seasons.add(season);
                                }

                            }
                            // Sorts by SeriesSeason's natural ordering.
                            Collections.sort(seriesActivity.seasons);
                        } catch (Exception ignored) {
                        }
                    } else {
                        seriesActivity.runOnUiThread(() -> Toast.makeText(seriesActivity, StringDecoder.decode(new byte[]{}), Toast.LENGTH_SHORT).show());
                        Intent intent = new Intent(seriesActivity, LoginActivity.class);
                        seriesActivity.startActivity(intent);
                    }
                    // Runs on both branches. selectedSeason comes from the watched-series record
                    // for this profile, or is 0 when no record exists.
                    WatchedSeries watchedSeries = DatabaseClient.getInstance(seriesActivity.getApplicationContext()).getAppDatabase().watchedSeriesDao().getOne(seriesId, seriesActivity.profileId);
                    seriesActivity.selectedSeason = (watchedSeries != null) ? watchedSeries.getSelectedSeason() : 0;
                    // Posts UiDispatchRunnable with tag 25 to the UI thread once seasons and
                    // selectedSeason are set.
                    seriesActivity.runOnUiThread(new UiDispatchRunnable(25, seriesActivity));
                        return; }
        }
    }
}
