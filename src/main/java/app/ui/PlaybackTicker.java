/*
 * A Runnable posted by the player activity. Kind 0 is the progress tick: it reads position and
 * duration in whole seconds, updates the time text and progress bar, and saves watch progress. It
 * also handles the end-of-episode prompt and auto-advance, then reposts the activity's
 * progressRunnable after one second. Any other kind hides the controls while playback runs, and
 * otherwise reschedules hideControlsRunnable. The flags nextPromptShown and autoAdvanceCancelled
 * live on the activity, so they persist across ticks.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.google.android.exoplayer2.Player;

import live.onlyp.hypersonic.ExoPlayerActivity;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.SeriesEpisode;
import live.onlyp.hypersonic.db.WatchedMovie;
import live.onlyp.hypersonic.db.WatchedSeriesEpisode;
import live.onlyp.hypersonic.db.WatchedSeriesSeason;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import strings.StringDecoder;

// Posted by ExoPlayerActivity: kind 0 refreshes the playback progress every second,
// any other kind hides the controls once playback is running.
public final class PlaybackTicker implements Runnable {
    public final ExoPlayerActivity activity;
    public final int kind;

    public PlaybackTicker(ExoPlayerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                ExoPlayerActivity player = activity;
                Player control = player.exoPlayer;
                if (control != null) {
                    // Both values are truncated to whole seconds. For example, 65432 ms of 3600000
                    // ms gives 65 and 3600, so progress is about 1.8 and the bar gets 1 after the
                    // int cast.
                    long position = control.getCurrentPosition() / 1000;
                    long duration = player.exoPlayer.getDuration() / 1000;
                    float progress = ((float) position / (float) duration) * 100.0F;
                    // Hours, minutes and seconds are split out here: 3725 s gives 3725/3600 = 1 h,
                    // 125/60 = 2 min and 3725%60 = 5 s.
                    String elapsed = String.format(StringDecoder.decode(new byte[]{}), position / 3600L, position % 3600L / 60L, position % 60L);
                    String total = String.format(StringDecoder.decode(new byte[]{}), duration / 3600L, duration % 3600L / 60L, duration % 60L);
                    // Nothing is shown or saved while either value is zero or negative. This
                    // includes ExoPlayer's negative unset duration before the media is known.
                    if (position > 0L && duration > 0L) {
                        StringBuilder sb = new StringBuilder().append(elapsed).append(StringDecoder.decode(new byte[]{})).append(total);
                        player.timeText.setText(sb.toString());
                        player.progressBar.setProgress((int) progress);

                        // Stores the watch position every ten seconds
                        if (player.exoPlayer.getCurrentPosition() / 1000L % 10L == 0L) {
                            try {
                                // getStringExtra returns null for a missing type, and equals on
                                // null throws; the catch below logs that case and nothing is
                                // saved.
                                if (player.getIntent().getStringExtra(ExoPlayerActivity.EXTRA_TYPE).equals("movie")) {
                                    WatchedMovie watchedMovie = new WatchedMovie();
                                    // The ID extra must parse as an integer; a non-numeric ID
                                    // throws NumberFormatException, which is logged, and no row is
                                    // stored.
                                    watchedMovie.setMovieId(Integer.parseInt(player.getIntent().getStringExtra(ExoPlayerActivity.EXTRA_ID)));
                                    watchedMovie.setWatched(true);
                                    watchedMovie.setTimestamp(System.currentTimeMillis());
                                    watchedMovie.setCurrentPosition(position);
                                    watchedMovie.setProfile(player.profile);
                                    DatabaseClient.getInstance(player.getApplicationContext()).getAppDatabase().watchedMovieDao().insert(watchedMovie);
                                } else if (player.getIntent().getStringExtra(ExoPlayerActivity.EXTRA_TYPE).equals("series")) {
                                    WatchedSeriesEpisode watchedSeriesEpisode = new WatchedSeriesEpisode();
                                    // The series ID comes from the activity's seriesId field,
                                    // while the episode ID comes from the intent extra.
                                    watchedSeriesEpisode.setSeriesId(player.seriesId);
                                    watchedSeriesEpisode.setEpisodeId(Integer.parseInt(player.getIntent().getStringExtra(ExoPlayerActivity.EXTRA_ID)));
                                    watchedSeriesEpisode.setWatched(true);
                                    watchedSeriesEpisode.setProfile(player.profile);
                                    watchedSeriesEpisode.setCurrentPosition(position);
                                    DatabaseClient.getInstance(player.getApplicationContext()).getAppDatabase().watchedSeriesEpisodeDao().insert(watchedSeriesEpisode);
                                }
                            } catch (Exception exception) {
                                Log.e(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), exception);
                            }
                        }

                        // Near the end: offer the next episode, or mark the season and close the player
                        if (duration - position <= 30L && !player.nextPromptShown) {
                            player.nextPromptShown = true;
                            if (player.nextEpisode != null && player.nextSeriesId != 0) {
                                MaterialAlertDialogBuilder nextEpisodeDialog = new MaterialAlertDialogBuilder(player, 0)
                                        .setTitle("Deseja avan\u00e7ar para o pr\u00f3ximo epis\u00f3dio?");
                                // Setting the builder params' mCancelable directly makes the
                                // dialog non-cancelable, so back presses or outside taps cannot
                                // dismiss it without a button choice.
                                nextEpisodeDialog.P.mCancelable = false;
                                nextEpisodeDialog.setPositiveButton("Sim", new NextEpisodeDialogListener(player, 0));
                                nextEpisodeDialog.setNegativeButton("Cancelar", new NextEpisodeDialogListener(player, 1));
                                nextEpisodeDialog.show().getButton(DialogInterface.BUTTON_POSITIVE).requestFocus();
                            } else {
                                // The season is marked watched only when the current index is the
                                // last one: with 10 episodes and episodeIndex 9, 10 <= 10 holds.
                                if (player.season != null && player.season.getEpisodes().size() <= player.episodeIndex + 1) {
                                    try {
                                        // Any failure while saving, such as an out-of-range index,
                                        // is swallowed so that finish below still runs.
                                        SeriesEpisode seriesEpisode = player.season.getEpisodes().get(player.episodeIndex);
                                        WatchedSeriesSeason watchedSeriesSeason = new WatchedSeriesSeason();
                                        watchedSeriesSeason.setSeasonNumber(player.season.getNumber());
                                        watchedSeriesSeason.setSeriesId(seriesEpisode.getSeriesId());
                                        watchedSeriesSeason.setWatched(true);
                                        watchedSeriesSeason.setProfile(player.profile);
                                        DatabaseClient.getInstance(player).getAppDatabase().watchedSeriesSeasonDao().insert(watchedSeriesSeason);
                                    } catch (Exception exception2) {}
                                }
                                try {
                                    player.finish();
                                } catch (Exception exception2) {}
                            }
                        }

                        // Auto-advance needs the prompt already shown and not cancelled by the
                        // dialog's negative button. If the dialog is left unanswered in a 1500 s
                        // episode, the next episode starts at 1495 s.
                        if (duration - position <= 5L && player.nextEpisode != null && player.nextPromptShown && !player.autoAdvanceCancelled && player.nextSeriesId != 0) {
                            try {
                                // The next episode, keyed by nextEpisode's own series ID, is
                                // recorded as watched before it is launched.
                                WatchedSeriesEpisode watchedSeriesEpisode2 = new WatchedSeriesEpisode();
                                watchedSeriesEpisode2.setSeriesId(player.nextEpisode.getSeriesId());
                                watchedSeriesEpisode2.setEpisodeId(Integer.parseInt(player.nextEpisode.getId()));
                                watchedSeriesEpisode2.setWatched(true);
                                watchedSeriesEpisode2.setProfile(player.profile);
                                DatabaseClient.getInstance(player).getAppDatabase().watchedSeriesEpisodeDao().insert(watchedSeriesEpisode2);
                            } catch (Exception exception3) {}
                            // These are the same extras that NextEpisodeDialogListener's action 0
                            // sets, so both paths start the next episode the same way.
                            Intent intent = new Intent(player, ExoPlayerActivity.class);
                            intent.putExtra(ExoPlayerActivity.EXTRA_TITLE, player.nextEpisode.getTitle());
                            intent.putExtra(ExoPlayerActivity.EXTRA_TYPE, StringDecoder.decode(new byte[]{}));
                            intent.putExtra(ExoPlayerActivity.EXTRA_ID, player.nextEpisode.getId());
                            intent.putExtra(ExoPlayerActivity.EXTRA_CONTAINER_EXTENSION, player.nextEpisode.getContainerExtension());
                            intent.putExtra(ExoPlayerActivity.EXTRA_SERIES_ID, player.nextSeriesId);
                            intent.putExtra(ExoPlayerActivity.EXTRA_SEASON, player.nextSeason);
                            intent.putExtra(ExoPlayerActivity.EXTRA_EPISODE_INDEX, player.nextEpisodeIndex);
                            player.startActivity(intent);
                            try {
                                player.finish();
                            } catch (Exception exception4) {}
                        }
                    }
                }

                // The repost happens on every kind-0 tick, even when exoPlayer is null, so the
                // loop keeps running every second whether or not a player exists.
                player.progressHandler.postDelayed(player.progressRunnable, 1000L);
                break;
            }
            default: {
                ExoPlayerActivity player2 = activity;
                Player control2 = player2.exoPlayer;
                if (control2 != null && control2.isPlaying()) {
                    player2.controlsView.setVisibility(View.GONE);
                } else {
                    // Removing the pending callback first keeps at most one delayed hide queued;
                    // without it, repeated calls would stack several hides.
                    player2.controlsHandler.removeCallbacks(player2.hideControlsRunnable);
                    player2.controlsHandler.postDelayed(player2.hideControlsRunnable, 5000L);
                }
                break;
            }
        }
    }
}
