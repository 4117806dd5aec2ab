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
    public void onClick(DialogInterface d, int which) {
        switch (action) {
            case 0: {
                ExoPlayerActivity player = this.player;
                Intent platform = new Intent(player, ExoPlayerActivity.class);
                platform.putExtra(ExoPlayerActivity.EXTRA_TITLE, player.nextEpisode.getTitle());
                platform.putExtra(ExoPlayerActivity.EXTRA_TYPE, StringDecoder.decode(new byte[]{}));
                platform.putExtra(ExoPlayerActivity.EXTRA_ID, player.nextEpisode.getId());
                platform.putExtra(ExoPlayerActivity.EXTRA_CONTAINER_EXTENSION, player.nextEpisode.getContainerExtension());
                platform.putExtra(ExoPlayerActivity.EXTRA_SERIES_ID, player.nextSeriesId);
                platform.putExtra(ExoPlayerActivity.EXTRA_SEASON, player.nextSeason);
                platform.putExtra(ExoPlayerActivity.EXTRA_EPISODE_INDEX, player.nextEpisodeIndex);
                player.startActivity(platform);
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
                player.autoAdvanceCancelled = true;
                break;
            }
        }
    }
}
