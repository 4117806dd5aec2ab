/*
 * Toggles the lock on one channel category when a dialog button is pressed. Depending on mode it
 * either deletes the stored lock row for the category or inserts a new row marked locked, in both
 * cases through the lock DAO of the app database singleton. After the write it asks the player
 * activity held by the long-click listener to reload its categories, passing that activity's
 * restoreSelection value.
 */
package app.ui;

import android.content.DialogInterface;

import live.onlyp.hypersonic.TVPlayerActivity;
import live.onlyp.hypersonic.db.ChannelCategory;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.LockedChannelCategory;

public final class CategoryLockClickListener implements DialogInterface.OnClickListener {
    /**
     * Picks the branch in onClick and is fixed at construction, so one instance only ever performs
     * one direction of the toggle.
     */
    public final int mode;
    public final ChannelLongClickListener listener;
    public final ChannelCategory category;

    // Mode 0 unlocks the category, any other mode locks it.
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                {
                    // Unlocking first looks the row up by category id because delete takes the
                    // entity, not the id. Whatever getOne returns is handed straight to delete.
                    LockedChannelCategory locked = DatabaseClient.getInstance(listener.activity.getApplicationContext()).getAppDatabase().lockedChannelCategoryDao().getOne(category.getCategoryId());
                    DatabaseClient.getInstance(listener.activity.getApplicationContext()).getAppDatabase().lockedChannelCategoryDao().delete(locked);
                    TVPlayerActivity activity = listener.activity;
                    activity.reloadCategories(activity.restoreSelection);
                    return;
                }
            default:
                {
                    // A fresh row keyed by the category id with locked set to true. How a second
                    // insert for an id that is already stored is handled is up to the DAO.
                    LockedChannelCategory locked = new LockedChannelCategory();
                    locked.setCategoryId(category.getCategoryId());
                    locked.setLocked(true);
                    DatabaseClient.getInstance(listener.activity.getApplicationContext()).getAppDatabase().lockedChannelCategoryDao().insert(locked);
                    TVPlayerActivity activity = listener.activity;
                    activity.reloadCategories(activity.restoreSelection);
                    return;
                }
        }
    }

    public CategoryLockClickListener(ChannelLongClickListener listener, ChannelCategory category, int mode) {
        this.mode = mode;
        this.listener = listener;
        this.category = category;
    }
}
