/*
 * Handles the answer to a channel-favourite dialog: action 0 removes the channel from the current
 * profile's favourites, and any other action adds it. Both paths then reload the owner activity's
 * favourites and redraw its current category, so the visible list reflects the change.
 */
package app.ui;

import android.content.DialogInterface;

import live.onlyp.hypersonic.db.Channel;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.FavoriteChannel;

public final class FavoriteDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final ChannelLongClickListener owner;
    public final Channel channel;

    public FavoriteDialogListener(final ChannelLongClickListener owner, final Channel channel, final int action) {
        this.action = action;
        this.owner = owner;
        this.channel = channel;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (action) {
            case 0:
                // The existing entry is looked up by the channel's stream id and the activity's
                // profile, and that result is what gets passed to delete.
                final FavoriteChannel existingFavorite = DatabaseClient.getInstance(owner.activity.getApplicationContext()).getAppDatabase().favoriteChannelDao().getOne(channel.getStreamId(), owner.activity.profile);
                DatabaseClient.getInstance(owner.activity.getApplicationContext()).getAppDatabase().favoriteChannelDao()
                        .delete(existingFavorite);
                owner.activity.refreshFavorites();
                owner.activity.showCategory(owner.activity.currentCategory);

                break;
            default:
                // The new entry carries the stream id, the favourite flag and the profile; this
                // class does not look for an existing entry before inserting.
                final FavoriteChannel newFavorite = new FavoriteChannel();
                newFavorite.setStreamId(channel.getStreamId());
                newFavorite.setFavorite(true);
                newFavorite.setProfile(owner.activity.profile);
                DatabaseClient.getInstance(owner.activity.getApplicationContext()).getAppDatabase().favoriteChannelDao()
                        .insert(newFavorite);
                owner.activity.refreshFavorites();
                owner.activity.showCategory(owner.activity.currentCategory);

                break;
        }
    }
}
