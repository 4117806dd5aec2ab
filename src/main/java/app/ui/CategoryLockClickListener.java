package app.ui;

import android.content.DialogInterface;

import live.onlyp.hypersonic.TVPlayerActivity;
import live.onlyp.hypersonic.db.ChannelCategory;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.LockedChannelCategory;

public final class CategoryLockClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final ChannelLongClickListener listener;
    public final ChannelCategory c;

    // Mode 0 unlocks the category, any other mode locks it.
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                {
                    ChannelLongClickListener channelLongClickListener = this.listener;
                    ChannelCategory c = this.c;
                    LockedChannelCategory lcc = DatabaseClient.getInstance(channelLongClickListener.activity.getApplicationContext()).getAppDatabase().lockedChannelCategoryDao().getOne(c.getCategoryId());
                    DatabaseClient.getInstance(channelLongClickListener.activity.getApplicationContext()).getAppDatabase().lockedChannelCategoryDao().delete(lcc);
                    TVPlayerActivity activity2 = channelLongClickListener.activity;
                    activity2.reloadCategories(activity2.restoreSelection);
                    return;
                }
            default:
                {
                    ChannelLongClickListener channelLongClickListener = this.listener;
                    ChannelCategory c = this.c;
                    LockedChannelCategory lcc2 = new LockedChannelCategory();
                    lcc2.setCategoryId(c.getCategoryId());
                    lcc2.setLocked(true);
                    DatabaseClient.getInstance(channelLongClickListener.activity.getApplicationContext()).getAppDatabase().lockedChannelCategoryDao().insert(lcc2);
                    TVPlayerActivity activity3 = channelLongClickListener.activity;
                    activity3.reloadCategories(activity3.restoreSelection);
                    return;
                }
        }
    }

    public CategoryLockClickListener(ChannelLongClickListener listener, ChannelCategory category, int mode) {
        this.mode = mode;
        this.listener = listener;
        this.c = category;
    }
}
