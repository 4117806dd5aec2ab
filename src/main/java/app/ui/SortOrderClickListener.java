/*
 * Reloads the movie grid for the fragment's category from the local database, already sorted:
 * ascending for mode 0, descending otherwise. It then binds the list to a new five-column adapter.
 * Category 0 reads the profile's favourites instead of a category. Both branches clear the
 * fragment's reversed flag, so MovieSortClickListener's toggle restarts from the unreversed state.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.mltppdp.R;

// Reloads the movie grid sorted A-Z (mode 0) or Z-A (any other mode).
public final class SortOrderClickListener implements View.OnClickListener {
    public final MovieListFragment fragment;
    public final View view;
    public final int sortMode;

    public SortOrderClickListener(MovieListFragment fragment, View view, int sortOrder) {
        this.sortMode = sortOrder;
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Any nonzero mode, including a negative one, takes the Z-A branch.
        if (this.sortMode == 0) {
            MovieListFragment frag = this.fragment;
            View view = this.view;
            // Clearing the flag makes the next MovieSortClickListener click with reverse false
            // keep this sorted order. A stale true flag would reverse it on that first click
            // instead.
            frag.reversed = false;
            List listaDb;
            // Favourites are queried per profile, while category queries take only the category
            // ID, so category lists do not vary by profile.
            if (frag.mArguments.getInt(MovieListFragment.ARG_CATEGORY) == 0) {
                listaDb = DatabaseClient.getInstance(frag.getContext()).getAppDatabase().favoriteMovieDao().getAllWithDataAZ(frag.profile);
            } else {
                listaDb = DatabaseClient.getInstance(frag.getContext()).getAppDatabase().movieDao().getFromCategoryAZ(frag.mArguments.getInt(MovieListFragment.ARG_CATEGORY));
            }
            // frag.movies is replaced along with the adapter, so MovieSortClickListener's later
            // toggles act on the list loaded here only after it re-queries.
            frag.movies = listaDb;
            RecyclerView recycler = view.findViewById(R.id.moviesList);
            GridLayoutManager glm = new GridLayoutManager(frag.getContext(), 5);
            recycler.setLayoutManager(glm);
            recycler.setAdapter(new MovieAdapter(frag.movies, glm, frag.movieListener, 0));
        } else {
            MovieListFragment frag = this.fragment;
            View view = this.view;
            frag.reversed = false;
            List listaDb;
            // The Z-A branch mirrors the A-Z branch step for step; only the DAO query names
            // differ, so a change to one branch likely belongs in both.
            if (frag.mArguments.getInt(MovieListFragment.ARG_CATEGORY) == 0) {
                listaDb = DatabaseClient.getInstance(frag.getContext()).getAppDatabase().favoriteMovieDao().getAllWithDataZA(frag.profile);
            } else {
                listaDb = DatabaseClient.getInstance(frag.getContext()).getAppDatabase().movieDao().getFromCategoryZA(frag.mArguments.getInt(MovieListFragment.ARG_CATEGORY));
            }
            frag.movies = listaDb;
            RecyclerView recycler = view.findViewById(R.id.moviesList);
            GridLayoutManager glm = new GridLayoutManager(frag.getContext(), 5);
            // This uses the same five-column grid and adapter arguments as the A-Z branch and
            // MovieSortClickListener, so every sort path produces an identical layout.
            recycler.setLayoutManager(glm);
            recycler.setAdapter(new MovieAdapter(frag.movies, glm, frag.movieListener, 0));
        }
    }
}
