/*
 * Feeds one RecyclerView with either category rows that carry a lock switch or season buttons, and
 * viewType fixes the kind for the adapter's whole life. Types 0, 1 and 2 bind channel, movie and
 * series categories into lock holders and attach lock listeners to the switch and the whole row.
 * Any other type binds SeriesSeason items into season buttons. For category types, host is
 * overwritten with the RecyclerView when holders are created. For the season type it keeps the
 * SeriesClickListener passed to the second constructor, which SeasonViewHolder sets on each button
 * and which binding reads the activity from.
 */
package app.ui;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import live.onlyp.hypersonic.SeriesActivity;
import live.onlyp.hypersonic.db.ChannelCategory;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.MovieCategory;
import live.onlyp.hypersonic.db.SeriesCategory;
import live.onlyp.hypersonic.db.SeriesSeason;
import live.onlyp.hypersonic.db.WatchedSeriesSeason;
import live.onlyp.mltppdp.R;

final public class CategoryListAdapter extends RecyclerView.Adapter {
    /**
     * 0, 1 and 2 select channel, movie and series category rows; any other value selects season
     * rows.
     */
    public final int viewType;
    /**
     * Season binding and SeasonViewHolder both cast this field, so for the season type it must
     * hold the SeriesClickListener.
     */
    public Object host;
    /**
     * Every element must be of the class that matches viewType, because onBindViewHolder casts by
     * position without checking.
     */
    public List items;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    public CategoryListAdapter(int viewType, List items) {
        super();
        this.viewType = viewType;
        this.items = items;
    }

    /**
     * Builds the season adapter. viewType 3 reaches the default branches, and the listener becomes
     * host before any holder is created.
     */
    public CategoryListAdapter(ArrayList items, SeriesClickListener listener) {
        super();
        this.viewType = 3;
        this.items = items;
        this.host = listener;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChannelCategory item;
        String seasonTitle;
        switch (this.viewType) {
            case 0:
                // Each category case sets the name, then detaches the switch listener before
                // setChecked. This way, restoring this item's lock state on a recycled holder does
                // not fire the listener left by the item bound there before. Fresh switch and row
                // listeners for this item are attached afterwards.
                item = (ChannelCategory)this.items.get(position);
                ((CategoryLockViewHolder)holder).nameText.setText(item.getName());
                ((CategoryLockViewHolder)holder).lockSwitch.setOnCheckedChangeListener(null);
                ((CategoryLockViewHolder)holder).lockSwitch.setChecked(item.isLocked());
                ((CategoryLockViewHolder)holder).lockSwitch.setOnCheckedChangeListener(new CategoryLockListener(
                        0, this, holder, item));
                ((CategoryLockViewHolder)holder).itemView.setOnClickListener(new CategoryLockRowClickListener(
                        0, holder, item));
                break;
            case 1:
                // Same steps as the channel case, using the movie holder and action code 1.
                MovieCategory movieItem = (MovieCategory)this.items.get(position);
                ((MovieCategoryLockViewHolder)holder).nameText.setText(movieItem.getName());
                ((MovieCategoryLockViewHolder)holder).lockSwitch.setOnCheckedChangeListener(null);
                ((MovieCategoryLockViewHolder)holder).lockSwitch.setChecked(movieItem.isLocked());
                ((MovieCategoryLockViewHolder)holder).lockSwitch.setOnCheckedChangeListener(new CategoryLockListener(
                        1, this, holder, movieItem));
                ((MovieCategoryLockViewHolder)holder).itemView.setOnClickListener(new CategoryLockRowClickListener(
                        1, holder, movieItem));
                break;
            case 2:
                // Same steps again, using the series holder and action code 2.
                SeriesCategory seriesItem = (SeriesCategory)this.items.get(position);
                ((SeriesCategoryLockViewHolder)holder).nameText.setText(seriesItem.getName());
                ((SeriesCategoryLockViewHolder)holder).lockSwitch.setOnCheckedChangeListener(null);
                ((SeriesCategoryLockViewHolder)holder).lockSwitch.setChecked(seriesItem.isLocked());
                ((SeriesCategoryLockViewHolder)holder).lockSwitch.setOnCheckedChangeListener(new CategoryLockListener(
                        2, this, holder, seriesItem));
                ((SeriesCategoryLockViewHolder)holder).itemView.setOnClickListener(new CategoryLockRowClickListener(
                        2, holder, seriesItem));
                break;
            default:
                SeriesSeason season = (SeriesSeason)this.items.get(position);
                Object[] formatArgs = new Object[2];
                Context context = ((SeasonViewHolder)holder).itemView.getContext();
                seasonTitle = context.getString(R.string.season);
                formatArgs[0] = seasonTitle;
                formatArgs[1] = season.getNumber();
                // Joins the localized season label and the season number with one space; for
                // season 3 this gives the label followed by " 3".
                seasonTitle = String.format("%s %d", formatArgs);
                ((SeasonViewHolder)holder).seasonButton.setText(seasonTitle);
                ((SeasonViewHolder)holder).itemView.setTag(position);
                // A season the profile has watched to its end is marked as a watched episode is.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    SeriesActivity activity = ((SeriesClickListener)this.host).activity;
                    // Looks up the season by the activity's series id, the season number and the
                    // current profile id. If there is no row, or the row is not watched, the
                    // foreground is cleared, so a recycled button loses a mark left by another
                    // season.
                    WatchedSeriesSeason watched = DatabaseClient.getInstance(context).getAppDatabase().watchedSeriesSeasonDao().getOne(
                            activity.series.getSeriesId(), season.getNumber(), activity.profileId);
                    ((SeasonViewHolder)holder).seasonButton.setForeground(watched != null && watched.isWatched()
                            ? context.getDrawable(R.drawable.seriesepisodeplayed) : null);
                }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater;
        LinearLayout view;
        // All three category types inflate the same row layout and differ only in holder class;
        // each one records the parent RecyclerView in host.
        switch (this.viewType) {
            case 0:
                this.host = parent;
                inflater = LayoutInflater.from(parent.getContext());
                view = (LinearLayout)inflater.inflate(R.layout.categorieslock_itemlist, parent,
                        false);

                holder = new CategoryLockViewHolder(view);
                break;
            case 1:
                this.host = parent;
                inflater = LayoutInflater.from(parent.getContext());
                view = (LinearLayout)inflater.inflate(R.layout.categorieslock_itemlist, parent, false);

                holder = new MovieCategoryLockViewHolder(view);
                break;
            case 2:
                this.host = parent;
                inflater = LayoutInflater.from(parent.getContext());
                view = (LinearLayout)inflater.inflate(R.layout.categorieslock_itemlist, parent,
                        false);

                holder = new SeriesCategoryLockViewHolder(view);
                break;
            default:
                // Season rows leave host untouched, so it still holds the listener that
                // SeasonViewHolder attaches to the button.
                inflater = LayoutInflater.from(parent.getContext());
                ConstraintLayout view2 = (ConstraintLayout)inflater.inflate(R.layout.series_season_list, parent,
                        false);

                holder = new SeasonViewHolder(this, view2);
        }

        return holder;
    }
}
