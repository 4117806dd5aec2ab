package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.r_2;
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
public class MovieListFragment extends r_2 {
    public static final String ARG_CATEGORY = "category";
    public View rootView;
    public int profile;
    public List movies;
    public boolean reversed;

    public final View.OnClickListener movieListener = v -> {
        Movie movie = (Movie) movies.get(((RecyclerView.ViewHolder) v.getTag()).getAdapterPosition());
        Intent intent = new Intent(i(), MovieActivity.class);
        intent.putExtra(MovieActivity.numKey, movie.getNum());
        K(intent);
    };

    @Override
    public final void s(Bundle savedInstanceState) {
        super.s(savedInstanceState);
        profile = ProfilePageFragment.currentProfile(i());
    }

    @Override
    public final View t(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_movie_list, container, false);
        if (f.getInt(ARG_CATEGORY) == 0) {
            movies = DatabaseClient.getInstance(i()).getAppDatabase().favoriteMovieDao().getAllWithData(profile);
        } else {
            movies = DatabaseClient.getInstance(i()).getAppDatabase().movieDao().getFromCategory(f.getInt(ARG_CATEGORY));
        }
        RecyclerView recycler = rootView.findViewById(R.id.moviesList);
        GridLayoutManager gm = new GridLayoutManager(i(), 5);
        recycler.setLayoutManager(gm);
        recycler.setAdapter(new MovieAdapter(movies, gm, movieListener, 0));

        rootView.findViewById(R.id.sortAZButton).setOnClickListener(new SortOrderClickListener(this, rootView, 0));
        rootView.findViewById(R.id.sortZAButton).setOnClickListener(new SortOrderClickListener(this, rootView, 1));
        rootView.findViewById(R.id.reverseButton).setOnClickListener(new MovieSortClickListener(this, true, rootView));
        return rootView;
    }
}
