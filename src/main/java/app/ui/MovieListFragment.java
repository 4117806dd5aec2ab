/*
 * Loads the films of one category, or the current profile's favourites, and shows them in a
 * five-column grid. The profile is read in onCreate before onCreateView queries with it. Tapping a
 * card opens MovieActivity for that film. The three buttons get sort listeners that share this
 * fragment and its root view.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import live.onlyp.hypersonic.MovieActivity;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.Movie;
import live.onlyp.mltppdp.R;

/**
 * Film grid of one category (argument ARG_CATEGORY; 0 lists the profile's favourites), with A-Z,
 * Z-A and reverse buttons.
 */
public class MovieListFragment extends Fragment {
    /**
     * Key of the category id in the fragment's arguments.
     */
    public static final String ARG_CATEGORY = "category";
    public View rootView;
    /**
     * Set in onCreate; used only by the favourites query.
     */
    public int profile;
    public List movies;
    public boolean reversed;

    /**
     * Maps the tapped card's adapter position back into movies, so the list and the grid must stay
     * in the same order.
     */
    public final View.OnClickListener movieListener = v -> {
        Movie movie = (Movie) movies.get(((RecyclerView.ViewHolder) v.getTag()).getAdapterPosition());
        Intent intent = new Intent(getContext(), MovieActivity.class);
        // Only the film's number is passed; MovieActivity reads it under numKey.
        intent.putExtra(MovieActivity.numKey, movie.getNum());
        startActivity(intent);
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, which uses profile for the favourites query.
        profile = ProfilePageFragment.currentProfile(getContext());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_movie_list, container, false);
        // Bundle.getInt returns 0 when the key is absent, so a missing category shows the
        // favourites.
        if (mArguments.getInt(ARG_CATEGORY) == 0) {
            movies = DatabaseClient.getInstance(getContext()).getAppDatabase().favoriteMovieDao().getAllWithData(profile);
        } else {
            movies = DatabaseClient.getInstance(getContext()).getAppDatabase().movieDao().getFromCategory(mArguments.getInt(ARG_CATEGORY));
        }
        RecyclerView recycler = rootView.findViewById(R.id.moviesList);
        // Five columns; the same manager is given to the adapter.
        GridLayoutManager gm = new GridLayoutManager(getContext(), 5);
        recycler.setLayoutManager(gm);
        // Mode 0 is the grid layout.
        recycler.setAdapter(new MovieAdapter(movies, gm, movieListener, 0));

        // Mode 0 is A-Z and mode 1 is Z-A; both get the root view to find the list again.
        rootView.findViewById(R.id.sortAZButton).setOnClickListener(new SortOrderClickListener(this, rootView, 0));
        rootView.findViewById(R.id.sortZAButton).setOnClickListener(new SortOrderClickListener(this, rootView, 1));
        rootView.findViewById(R.id.reverseButton).setOnClickListener(new MovieSortClickListener(this, true, rootView));
        return rootView;
    }
}
