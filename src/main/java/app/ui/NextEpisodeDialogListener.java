/*
 * Handles both buttons of the dialog that PlaybackTicker shows near the end of an episode. Action
 * 0 builds a new player intent from the current player's nextEpisode, nextSeriesId, nextSeason and
 * nextEpisodeIndex, starts it, and finishes the current player. Any other action finishes the
 * player and sets autoAdvanceCancelled, which stops the ticker's own five-second auto-advance.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;

import live.onlyp.hypersonic.ExoPlayerActivity;
import strings.StringDecoder;

// Buttons of the next-episode dialog: action 0 opens the next episode,
// any other action closes the player and cancels the automatic advance.
public final class NextEpisodeDialogListener implements DialogInterface.OnClickListener {
    public final ExoPlayerActivity player;
    public final int action;

    public NextEpisodeDialogListener(ExoPlayerActivity player, int action) {
        this.action = action;
        this.player = player;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0: {
                // nextEpisode is dereferenced without a check; PlaybackTicker only shows this
                // dialog when nextEpisode is non-null and nextSeriesId is non-zero.
                ExoPlayerActivity player = this.player;
                Intent intent = new Intent(player, ExoPlayerActivity.class);
                intent.putExtra(ExoPlayerActivity.EXTRA_TITLE, player.nextEpisode.getTitle());
                intent.putExtra(ExoPlayerActivity.EXTRA_TYPE, StringDecoder.decode(new byte[]{}));
                intent.putExtra(ExoPlayerActivity.EXTRA_ID, player.nextEpisode.getId());
                intent.putExtra(ExoPlayerActivity.EXTRA_CONTAINER_EXTENSION, player.nextEpisode.getContainerExtension());
                intent.putExtra(ExoPlayerActivity.EXTRA_SERIES_ID, player.nextSeriesId);
                intent.putExtra(ExoPlayerActivity.EXTRA_SEASON, player.nextSeason);
                intent.putExtra(ExoPlayerActivity.EXTRA_EPISODE_INDEX, player.nextEpisodeIndex);
                player.startActivity(intent);
                // A failure in finish is swallowed, because the next episode's activity has
                // already been started.
                try {
                    player.finish();
                } catch (Exception exception) {
                }
                break;
            }
            default: {
                ExoPlayerActivity player = this.player;
                try {
                    player.finish();
                } catch (Exception exception) {
                }
                // PlaybackTicker's auto-advance check reads this flag and skips launching the next
                // episode once it is true.
                player.autoAdvanceCancelled = true;
                break;
            }
        }
    }
}
