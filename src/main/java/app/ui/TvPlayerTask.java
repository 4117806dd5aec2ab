/*
 * Runs one of three jobs chosen by type, against a target whose class that type implies. Type 0
 * rebuilds the player's category list from the database, inserts the fixed and extra categories at
 * the front and loads the first one. It then posts type 1 through runOnUiThread. Type 1 attaches
 * the category adapter and, when flag is set, plays the start channel and restores its category
 * index. Any other type sets skip-silence on an audio player and notifies listeners only when the
 * value changes.
 */
package app.ui;

import java.util.Objects;

import live.onlyp.hypersonic.TVPlayerActivity;
import live.onlyp.hypersonic.db.Channel;
import live.onlyp.hypersonic.db.ChannelCategory;
import live.onlyp.hypersonic.db.DatabaseClient;

import app.adapters.ChannelCategoryAdapter;

import com.google.android.exoplayer2.ExoPlayerImpl;
import com.google.android.exoplayer2.ListenerEvent;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;

public final class TvPlayerTask implements Runnable {
    public final int type;
    public final Object target;
    public final boolean flag;

    public TvPlayerTask(int type, Object target, boolean flag) {
        this.type = type;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        int type = this.type;
        if (type != 0) {
            if (type == 1) {
                TVPlayerActivity activity = (TVPlayerActivity) this.target;
                boolean restoreSelection = this.flag;
                activity.categoriesRecyclerView.setAdapter(new ChannelCategoryAdapter(activity.categories, activity.categorySelectListener, activity.categoryFocusListener, activity.categoryLongClickListener));
                // Up to 1000 off-screen category rows are kept bound rather than being rebound
                // when they scroll back into view.
                activity.categoriesRecyclerView.setItemViewCacheSize(1000);
                if (restoreSelection) {
                    // A startChannelId of 0 means there is no start channel, so the first category
                    // is selected instead.
                    if (activity.startChannelId != 0) {
                        Channel select = DatabaseClient.getInstance(activity).getAppDatabase().channelDao().getOne(activity.startChannelId);
                        if (select != null) {
                            activity.playChannel(select, true);
                            if (DatabaseClient.getInstance(activity).getAppDatabase().channelCategoryDao().getOneByCategoryId(select.getCategoryId()) != null && activity.categories != null) {
                                // Index of the last category matching the channel's category
                                int categoryIndex = -1;
                                // For example, if positions 3 and 5 both hold the channel's
                                // category id, the loop ends with 5.
                                for (int index = 0; index < activity.categories.size(); index++) {
                                    ChannelCategory category = (ChannelCategory) activity.categories.get(index);
                                    if (category != null && category.getCategoryId() == select.getCategoryId()) {
                                        categoryIndex = index;
                                    }
                                }
                                // When no category matches, selectedCategoryIndex keeps its
                                // earlier value.
                                if (categoryIndex != -1) {
                                    activity.selectedCategoryIndex = categoryIndex;
                                }
                            }
                        }
                        // This return also skips the reset to 0 when the channel is not found,
                        // leaving the index as it was.
                        return;
                    }
                    activity.selectedCategoryIndex = 0;
                }
            } else {
                androidx.appcompat.widget.z_2 holder = (androidx.appcompat.widget.z_2) this.target;
                boolean enabled = this.flag;
                AudioRendererEventListener bridge = (AudioRendererEventListener) holder.c;
                ExoPlayerImpl player = ((ExoPlayerImpl.ComponentListener) bridge).player;
                // Comparing first means the listener event is sent only when the setting actually
                // changes.
                if (player.skipSilenceEnabled != enabled) {
                    player.skipSilenceEnabled = enabled;
                    player.listeners.sendEvent(23, new ListenerEvent(1, enabled));
                }
            }
        } else {
            TVPlayerActivity activity = (TVPlayerActivity) this.target;
            boolean restoreSelection = this.flag;
            // The list returned by the DAO is changed in place by the inserts that follow.
            activity.categories = DatabaseClient.getInstance(activity).getAppDatabase().channelCategoryDao().getAllWithLockStatus();
            activity.categories.add(0, activity.allCategory);
            activity.categories.add(1, activity.favoritesCategory);
            activity.categories.add(2, activity.recentCategory);
            // The fixed entries take positions 0–2, and extras go at 3 and then 4. If only source
            // two is set, extraCategoryTwo goes at 3.
            int extraIndex = 3;
            String extraSourceOne = activity.extraSourceOne;
            // A source counts as present only if it is non-null, non-empty and not the text "NULL"
            // or "null".
            if (extraSourceOne != null && !extraSourceOne.equals("") && !Objects.equals(activity.extraSourceOne, "NULL") && !Objects.equals(activity.extraSourceOne, "null")) {
                activity.categories.add(extraIndex++, activity.extraCategoryOne);
            }
            String extraSourceTwo = activity.extraSourceTwo;
            if (extraSourceTwo != null && !extraSourceTwo.equals("") && !Objects.equals(activity.extraSourceTwo, "NULL") && !Objects.equals(activity.extraSourceTwo, "null")) {
                activity.categories.add(extraIndex, activity.extraCategoryTwo);
            }
            if (!activity.categories.isEmpty()) {
                activity.selectedCategoryIndex = 0;
                activity.loadCategory((ChannelCategory) activity.categories.get(0));
            }
            // The adapter step is posted with the same flag, so type 1 works on the list built
            // here.
            activity.runOnUiThread(new TvPlayerTask(1, activity, restoreSelection));
        }
    }
}
