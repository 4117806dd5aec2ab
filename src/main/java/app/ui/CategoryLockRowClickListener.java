/*
 * Lets a tap anywhere on a category row toggle that category's lock in both the switch and the
 * database. Each branch flips the row's switch. It then either inserts a locked record for the
 * category id, or fetches the stored record for that id and deletes it. The action code picks
 * channel (0), movie (1) or series (any other value) holders, item classes and DAOs. It must match
 * the holder and item the adapter passed in.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;

import live.onlyp.hypersonic.db.ChannelCategory;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.LockedChannelCategory;
import live.onlyp.hypersonic.db.LockedMovieCategory;
import live.onlyp.hypersonic.db.LockedSeriesCategory;
import live.onlyp.hypersonic.db.MovieCategory;
import live.onlyp.hypersonic.db.SeriesCategory;

final public class CategoryLockRowClickListener implements View.OnClickListener {

    public final int action;
    public final RecyclerView.ViewHolder holder;
    /**
     * A ChannelCategory, MovieCategory or SeriesCategory, cast according to the action in onClick.
     */
    public final Serializable item;

    public CategoryLockRowClickListener(int action, RecyclerView.ViewHolder holder, Serializable item) {
        this.action = action;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch(this.action) {
            case 0:
                try {
                    CategoryLockViewHolder catHolder = (CategoryLockViewHolder)this.holder;
                    // The new switch state drives the branch below: after the flip, checked means
                    // the category has just become locked. setChecked also notifies the switch's
                    // checked-change listener when the state actually changes.
                    catHolder.lockSwitch.setChecked(!catHolder.lockSwitch.isChecked());
                    if (catHolder.lockSwitch.isChecked()) {
                        LockedChannelCategory locked = new LockedChannelCategory();
                        locked.setCategoryId( ((ChannelCategory)item).getCategoryId());
                        locked.setLocked(true);
                        DatabaseClient.getInstance(((CategoryLockViewHolder)holder).itemView.getContext()).getAppDatabase().lockedChannelCategoryDao().insert(locked);
                        // Returning here keeps the lock path from falling through into the unlock
                        // lookup and delete.
                        return;
                    }

                    // Unlocking fetches the stored record by category id and passes that object to
                    // delete.
                    LockedChannelCategory locked = DatabaseClient.getInstance(((CategoryLockViewHolder)holder).itemView.getContext()).getAppDatabase().lockedChannelCategoryDao().getOne( ((ChannelCategory)item).getCategoryId());
                    DatabaseClient.getInstance(((CategoryLockViewHolder)holder).itemView.getContext()).getAppDatabase().lockedChannelCategoryDao().delete(locked);
                } catch(Exception e) {
                }
                // Any exception in the branch is caught and dropped, and the switch keeps its
                // flipped state whatever the database did.
                break;
            case 1:
                try {
                    // Same steps as the channel branch, using the movie holder, item and DAO.
                    MovieCategoryLockViewHolder catHolder2 = (MovieCategoryLockViewHolder)this.holder;
                    catHolder2.lockSwitch.setChecked(!catHolder2.lockSwitch.isChecked());
                    if (catHolder2.lockSwitch.isChecked()) {
                        LockedMovieCategory locked2 = new LockedMovieCategory();
                        locked2.setCategoryId( ((MovieCategory)item).getCategoryId());
                        locked2.setLocked(true);
                        DatabaseClient.getInstance(((MovieCategoryLockViewHolder)holder).itemView.getContext()).getAppDatabase().lockedMovieCategoryDao().insert(locked2);
                        return;
                    }

                    LockedMovieCategory locked2 = DatabaseClient.getInstance(((MovieCategoryLockViewHolder)holder).itemView.getContext()).getAppDatabase().lockedMovieCategoryDao().getOne( ((MovieCategory)item).getCategoryId());
                    DatabaseClient.getInstance(((MovieCategoryLockViewHolder)holder).itemView.getContext()).getAppDatabase().lockedMovieCategoryDao().delete(locked2);
                } catch(Exception e) {
                }
                break;
            default:
                try {
                    // Same steps again for series categories, reached by any action other than 0
                    // and 1.
                    SeriesCategoryLockViewHolder catHolder3 = (SeriesCategoryLockViewHolder)this.holder;
                    catHolder3.lockSwitch.setChecked(!catHolder3.lockSwitch.isChecked());
                    if (catHolder3.lockSwitch.isChecked()) {
                        LockedSeriesCategory locked3 = new LockedSeriesCategory();
                        locked3.setCategoryId( ((SeriesCategory)item).getCategoryId());
                        locked3.setLocked(true);
                        DatabaseClient.getInstance(((SeriesCategoryLockViewHolder)holder).itemView.getContext()).getAppDatabase().lockedSeriesCategoryDao().insert(locked3);
                        return;
                    }

                    LockedSeriesCategory locked3 = DatabaseClient.getInstance(((SeriesCategoryLockViewHolder)holder).itemView.getContext()).getAppDatabase().lockedSeriesCategoryDao().getOne( ((SeriesCategory)item).getCategoryId());
                    DatabaseClient.getInstance(((SeriesCategoryLockViewHolder)holder).itemView.getContext()).getAppDatabase().lockedSeriesCategoryDao().delete(locked3);
                } catch(Exception e) {}
        }

    }
}
