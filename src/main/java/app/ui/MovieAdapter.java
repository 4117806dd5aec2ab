/*
 * Binds a mixed list of Series and Movie items to cover cards, reading name, rating and cover from
 * whichever type each item is. Each card's holder is built with this adapter. Covers load through
 * Picasso with a placeholder while loading.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Locale;

import live.onlyp.hypersonic.db.Movie;
import live.onlyp.hypersonic.db.Series;
import live.onlyp.mltppdp.R;

/**
 * Cover cards for films or series (name, rating and cover). Layout mode 0 is the grid, 1 a row of
 * cards, 2 a row of covers only; rows grow the focused card.
 */
public final class MovieAdapter extends RecyclerView.Adapter {
    /**
     * Holds Series or Movie objects; the adapter tells them apart per item at bind time.
     */
    public final List items;
    public final RecyclerView.LayoutManager layoutManager;
    public final Object clickListener;
    public final int layoutMode;

    public MovieAdapter(List items, RecyclerView.LayoutManager layoutManager, View.OnClickListener clickListener, int layoutMode) {
        this.items = items;
        this.layoutManager = layoutManager;
        this.clickListener = clickListener;
        this.layoutMode = layoutMode;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent) {
        ConstraintLayout view = (ConstraintLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.movie_item, parent, false);
        return new MovieViewHolder(this, view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MovieViewHolder movieHolder = (MovieViewHolder) holder;
        Object item = items.get(position);
        String name;
        float rating;
        String cover;
        // Any item that is not a Series is cast to Movie, so another type in the list would throw
        // ClassCastException.
        if (item instanceof Series) {
            name = ((Series) item).getName();
            rating = ((Series) item).getRating();
            cover = ((Series) item).getCover();
        } else {
            name = ((Movie) item).getName();
            rating = ((Movie) item).getRating();
            cover = ((Movie) item).getCover();
        }
        // A holder without a name view gets neither name nor rating set.
        if (movieHolder.movieNameView != null) {
            movieHolder.movieNameView.setText(name);
            // Locale.US keeps a dot as the separator, and one decimal place is shown: a rating of
            // 7.46 shows as "7.5".
            movieHolder.movieGradeView.setText(String.format(Locale.US, "%.1f", rating));
        }
        // Only a cover with at least one non-space character is loaded; null, "" or "   " are
        // skipped.
        if (cover != null && !cover.replaceAll(" ", "").isEmpty()) {
            Picasso.get().load(cover).placeholder(R.drawable.cover_placeholder).into(movieHolder.movieCoverView);
        }
    }
}
