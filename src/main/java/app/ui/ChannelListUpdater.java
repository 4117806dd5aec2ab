/*
 * Fills TVPlayerActivity's channel list in two passes chosen by mode. Mode 0 queries the database
 * for the selected category, stores the result in activity.channels, then posts a mode-1 instance
 * to the UI thread. Any other mode builds a ChannelListAdapter over those channels, passes the
 * current channel's number and scrolls the list to its position. The passes share state only
 * through the activity's fields, and the posting order makes the database pass finish writing
 * channels before the UI pass reads them.
 */
package app.ui;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import live.onlyp.hypersonic.TVPlayerActivity;
import live.onlyp.hypersonic.db.Channel;
import live.onlyp.hypersonic.db.ChannelCategory;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.WatchedChannel;

/** Loads channels off the UI thread and posts results back. */
public final class ChannelListUpdater implements Runnable {
    public final int mode;
    public final TVPlayerActivity activity;
    public final ChannelCategory category;

    @Override
    public final void run() {
        int mode = this.mode;
        int i = 0;
        switch (mode) {
            case 0:
                TVPlayerActivity activity = this.activity;
                ChannelCategory channelCategory = this.category;
                // Negative ids mark virtual categories and are matched on getId, while real
                // categories are looked up by getCategoryId. With a null category, channels stays
                // as it was, but the UI pass still runs.
                if (channelCategory != null && channelCategory.getId() == -1) {
                    activity.channels = DatabaseClient.getInstance(activity).getAppDatabase().channelDao().getFavorites(activity.profile);
                } else if (channelCategory != null && channelCategory.getId() == -2) {
                    ArrayList recent = new ArrayList();
                    List<WatchedChannel> lasts = DatabaseClient.getInstance(activity).getAppDatabase().watchedChannelDao().getLasts(activity.profile);
                    // Keeps the order returned by getLasts, resolving each watched entry's stream
                    // id to a full channel with one query per entry.
                    while (i < lasts.size()) {
                        WatchedChannel watchedChannel = lasts.get(i);
                        Channel one = DatabaseClient.getInstance(activity).getAppDatabase().channelDao().getOne(watchedChannel.getStreamId());
                        recent.add(one);
                        i++;
                    }
                    activity.channels = recent;
                } else if (channelCategory != null && channelCategory.getId() == -3) {
                    ArrayList arrayList = new ArrayList();
                    List<ChannelCategory> allWithLockStatus = DatabaseClient.getInstance(activity).getAppDatabase().channelCategoryDao().getAllWithLockStatus();
                    while (i < allWithLockStatus.size()) {
                        ChannelCategory channelCategory2 = allWithLockStatus.get(i);
                        // Channels of locked categories are left out; the combined list is then
                        // sorted, which needs Channel to be Comparable.
                        if(channelCategory2 != null)
                            if (!channelCategory2.isLocked()) {
                                arrayList.addAll(DatabaseClient.getInstance(activity).getAppDatabase().channelDao().getFromCategory(channelCategory2.getCategoryId()));
                            }
                        i++;
                    }
                    Collections.sort(arrayList);
                    activity.channels = arrayList;
                } else if (channelCategory != null && channelCategory.getId() == -4) {
                    // Assigns the activity's own customChannels list, so both fields refer to the
                    // same list object.
                    activity.channels = activity.customChannels;
                } else if (channelCategory != null) {
                    activity.channels = DatabaseClient.getInstance(activity).getAppDatabase().channelDao().getFromCategory(channelCategory.getCategoryId());
                }
                activity.runOnUiThread(new ChannelListUpdater(activity, channelCategory, 1));
                break;
            default:
                TVPlayerActivity activity2 = this.activity;
                ChannelCategory channelCategory3 = this.category;
                int num;
                // The current channel is marked only when its category matches or the view is one
                // of the virtual lists -1, -2 or -3. Otherwise num is -1 and the scroll target
                // stays 0.
                if (activity2.currentChannel != null && channelCategory3 != null && (activity2.currentChannel.getCategoryId() == channelCategory3.getCategoryId() || channelCategory3.getId() == -3 || channelCategory3.getId() == -2 || channelCategory3.getId() == -1)) {
                    num = activity2.currentChannel.getNum();
                    int selectedIndex = 0;
                    // The loop does not stop at a match, so the last matching index wins; for
                    // example, numbers [5, 7, 9] with current 7 give index 1.
                    while (i < activity2.channels.size()) {
                        Channel channel = (Channel) activity2.channels.get(i);
                        if (channel != null && channel.getNum() == activity2.currentChannel.getNum()) {
                            selectedIndex = i;
                        }
                        i++;
                    }
                    i = selectedIndex;
                } else {
                    num = -1;
                }
                ChannelListAdapter adapter = new ChannelListAdapter(activity2.channels, num, activity2.channelClickListener, activity2.channelFocusListener, activity2.channelKeyListener, activity2.channelLongClickListener, activity2.alternativeSelector);
                activity2.channelList.setAdapter(adapter);
                // Lets up to 1000 off-screen item views be kept before they are recycled.
                activity2.channelList.setItemViewCacheSize(1000);
                try {
                    RecyclerView recyclerView = activity2.channelList;
                    // Skips the smooth scroll while layout is suppressed, and logs instead of
                    // scrolling when no layout manager is set.
                    if (!recyclerView.mLayoutSuppressed) {
                        RecyclerView.LayoutManager layoutManager = recyclerView.mLayout;
                        if (layoutManager == null) {
                            Log.e("RecyclerView", "Cannot smooth scroll without a LayoutManager set. Call setLayoutManager with a non-null argument.");
                        } else {
                            layoutManager.smoothScrollToPosition(recyclerView, i);
                        }
                    }
                    RecyclerView.LayoutManager currentLayoutManager = activity2.channelList.getLayoutManager();
                    Objects.requireNonNull(currentLayoutManager);
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) currentLayoutManager;
                    // Sets a pending position 90 pixels from the start edge and clears any saved
                    // anchor, so the next layout places item i there instead of restoring the old
                    // position.
                    linearLayoutManager.mPendingScrollPosition = i;
                    linearLayoutManager.mPendingScrollPositionOffset = 90;
                    LinearLayoutManager.SavedState savedState = linearLayoutManager.mPendingSavedState;
                    if (savedState != null) {
                        savedState.mAnchorPosition = -1;
                    }
                    linearLayoutManager.requestLayout();
                    return;
                } catch (Exception unused) {
                    return;
                }
        }
    }

    public ChannelListUpdater(TVPlayerActivity activity, ChannelCategory category, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.category = category;
    }
}
