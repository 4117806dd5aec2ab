/*
 * Reloads the fragment's movie list from the local database, optionally reverses it, and rebinds
 * the grid with a new five-column adapter. The fragment's shared reversed flag flips on each
 * click, and when it was set the list is reversed once more. SortOrderClickListener clears the
 * same flag, so the two listeners together decide which order is shown.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.mltppdp.R;

// Reloads the movie grid and flips the fragment's reverse toggle on every click.
public final class MovieSortClickListener implements View.OnClickListener {
    public final MovieListFragment fragment;
    public final View view;
    public final boolean reverse;

    public MovieSortClickListener(MovieListFragment fragment, boolean reverse, View view) {
        this.fragment = fragment;
        this.reverse = reverse;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        MovieListFragment frag = this.fragment;
        // reverse is fixed at construction, so every click from this listener applies the same
        // first flip before the toggle step below.
        boolean shouldReverse = this.reverse;
        final View view = this.view;
        List listaDb;

        // Category 0 stands for the favourites list
        if (frag.mArguments.getInt(MovieListFragment.ARG_CATEGORY) == 0) {
            listaDb = DatabaseClient.getInstance(frag.getContext()).getAppDatabase().favoriteMovieDao().getAllWithData(frag.profile);
        } else {
            listaDb = DatabaseClient.getInstance(frag.getContext()).getAppDatabase().movieDao().getFromCategory(frag.mArguments.getInt(MovieListFragment.ARG_CATEGORY));
        }

        if (shouldReverse) {
            Collections.reverse(listaDb);
        }
        frag.movies = listaDb;

        // Trace with reverse false: the first click shows query order and sets the flag; the
        // second reverses it and clears the flag. With reverse true and the flag set, the two
        // flips cancel out, so query order shows.
        if (frag.reversed) {
            Collections.reverse(frag.movies);
            frag.reversed = false;
        } else {
            frag.reversed = true;
        }

        RecyclerView recycler = view.findViewById(R.id.moviesList);
        GridLayoutManager gm = new GridLayoutManager(frag.getContext(), 5);
        recycler.setLayoutManager(gm);
        recycler.setAdapter(new MovieAdapter(frag.movies, gm, frag.movieListener, 0));
    }
}
