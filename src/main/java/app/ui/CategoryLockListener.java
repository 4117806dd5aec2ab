/*
 * Persists a lock toggle for one category row. When the row's switch changes, the listener writes
 * or removes a lock record in the app database, and kind picks the record type. Kind 0 handles
 * channel categories, kind 1 movie categories, and any other value series categories. item and
 * viewHolder must be the concrete types that the chosen branch casts them to. In the movie branch,
 * the entry with id -2 is not stored as a lock row; it flips a boolean preference instead. Each
 * branch catches every exception and returns, so a failing cast or database call ends the handler
 * with no change and no message.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;

import live.onlyp.hypersonic.db.ChannelCategory;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.LockedChannelCategory;
import live.onlyp.hypersonic.db.LockedMovieCategory;
import live.onlyp.hypersonic.db.LockedSeriesCategory;
import live.onlyp.hypersonic.db.MovieCategory;
import live.onlyp.hypersonic.db.SeriesCategory;

public final class CategoryLockListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Selects the branch in onCheckedChanged: 0 is channels, 1 is movies, and anything else is
     * series.
     */
    public final int kind;
    /**
     * Read only for the movie entry with id -2, where it is cast to CategoryListAdapter so the
     * context of its host view can be reached.
     */
    public final RecyclerView.Adapter adapter;
    /**
     * Category model for this row; its runtime class must match kind (ChannelCategory,
     * MovieCategory or SeriesCategory), otherwise the cast throws and the toggle is dropped.
     */
    public final Serializable item;
    /**
     * Used only for its itemView context, which is passed to DatabaseClient.getInstance; it is
     * cast to the holder class that matches kind.
     */
    public final RecyclerView.ViewHolder viewHolder;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (kind) {
            case 0:
                try {
                    // Checked means locked, so a new row keyed by the category id, with locked set
                    // to true, is inserted.
                    if (isChecked) {
                        LockedChannelCategory lockedChannelCategory = new LockedChannelCategory();
                        lockedChannelCategory.setCategoryId(((ChannelCategory) item).getCategoryId());
                        lockedChannelCategory.setLocked(true);
                        DatabaseClient.getInstance(((CategoryLockViewHolder) viewHolder).itemView.getContext()).getAppDatabase().lockedChannelCategoryDao().insert(lockedChannelCategory);
                        return;
                    } else {
                        // Unchecking looks up the stored lock by category id and passes that
                        // fetched instance to delete.
                        LockedChannelCategory lockedChannelCategoryGet = DatabaseClient.getInstance(((CategoryLockViewHolder) viewHolder).itemView.getContext()).getAppDatabase().lockedChannelCategoryDao().getOne(((ChannelCategory) item).getCategoryId());
                        DatabaseClient.getInstance(((CategoryLockViewHolder) viewHolder).itemView.getContext()).getAppDatabase().lockedChannelCategoryDao().delete(lockedChannelCategoryGet);
                        return;
                    }
                } catch (Exception e2) {
                    // Any exception, including a ClassCastException from a mismatched item or
                    // holder, lands here and ends the handler without a retry.
                    return;
                }
            case 1:
                try {
                    // The entry whose id is -2 is handled apart: its switch state goes into the
                    // moviesCatalogDisabled preference, and checked stores true.
                    if (((MovieCategory) item).getId() == -2) {
                        SharedPreferences.Editor sharedPreferencesEdit = ((ViewGroup) ((CategoryListAdapter) adapter).host).getContext().getSharedPreferences("IPTVHypersonicData", Context.MODE_PRIVATE).edit();
                        sharedPreferencesEdit.putBoolean("moviesCatalogDisabled", isChecked);
                        // apply updates the in-memory preferences at once and writes to disk in
                        // the background, so the UI thread is not blocked.
                        sharedPreferencesEdit.apply();
                        return;
                    } else if (isChecked) {
                        LockedMovieCategory lockedMovieCategory = new LockedMovieCategory();
                        // Lock rows are keyed by getCategoryId, not by the getId value used in the
                        // -2 test above.
                        lockedMovieCategory.setCategoryId(((MovieCategory) item).getCategoryId());
                        lockedMovieCategory.setLocked(true);
                        DatabaseClient.getInstance(((MovieCategoryLockViewHolder) viewHolder).itemView.getContext()).getAppDatabase().lockedMovieCategoryDao().insert(lockedMovieCategory);
                        return;
                    } else {
                        LockedMovieCategory lockedMovieCategoryGet = DatabaseClient.getInstance(((MovieCategoryLockViewHolder) viewHolder).itemView.getContext()).getAppDatabase().lockedMovieCategoryDao().getOne(((MovieCategory) item).getCategoryId());
                        DatabaseClient.getInstance(((MovieCategoryLockViewHolder) viewHolder).itemView.getContext()).getAppDatabase().lockedMovieCategoryDao().delete(lockedMovieCategoryGet);
                        return;
                    }
                } catch (Exception e5) {
                    return;
                }
            // Covers kind 2 and any other value, so an unexpected kind is treated as a series
            // category.
            default:
                try {
                    if (isChecked) {
                        LockedSeriesCategory lockedSeriesCategory = new LockedSeriesCategory();
                        lockedSeriesCategory.setCategoryId(((SeriesCategory) item).getCategoryId());
                        lockedSeriesCategory.setLocked(true);
                        DatabaseClient.getInstance(((SeriesCategoryLockViewHolder) viewHolder).itemView.getContext()).getAppDatabase().lockedSeriesCategoryDao().insert(lockedSeriesCategory);
                        return;
                    } else {
                        LockedSeriesCategory lockedSeriesCategoryGet = DatabaseClient.getInstance(((SeriesCategoryLockViewHolder) viewHolder).itemView.getContext()).getAppDatabase().lockedSeriesCategoryDao().getOne(((SeriesCategory) item).getCategoryId());
                        DatabaseClient.getInstance(((SeriesCategoryLockViewHolder) viewHolder).itemView.getContext()).getAppDatabase().lockedSeriesCategoryDao().delete(lockedSeriesCategoryGet);
                        return;
                    }
                } catch (Exception e7) {
                    return;
                }
        }
    }

    /**
     * The parameter order differs from the field order: viewHolder comes before item.
     */
    public CategoryLockListener(int kind, RecyclerView.Adapter adapter, RecyclerView.ViewHolder viewHolder, Serializable item) {
        this.kind = kind;
        this.adapter = adapter;
        this.item = item;
        this.viewHolder = viewHolder;
    }
}
