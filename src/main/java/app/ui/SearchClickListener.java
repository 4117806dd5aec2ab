/*
 * Runs a search on the search screen: reads the query from the fragment's text field, looks it up
 * in the film and series tables, and removes results from locked categories. The filtered lists
 * are stored on the fragment, then each is shown in its own horizontal row with the fragment's
 * click listener for that row.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import live.onlyp.hypersonic.MainActivity;
import live.onlyp.hypersonic.db.AppDatabase;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.mltppdp.R;

/**
 * Search button of the search screen: searches films and series by name (leaving out locked
 * categories) and shows them in the search fragment's two rows.
 */
public final class SearchClickListener implements View.OnClickListener {
    /**
     * Every kind takes the same path, because the switch has only a default branch.
     */
    public final int kind;
    public final Object target;

    public SearchClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            default: {
                SearchFragment fragment = (SearchFragment) target;
                // The raw text is passed as it is; an empty query still runs both searches.
                String query = fragment.searchEdit.getText().toString();
                AppDatabase db = DatabaseClient.getInstance(fragment.getContext()).getAppDatabase();
                // Stored on the fragment so its click listeners index the same lists the rows
                // show.
                fragment.movies = MainActivity.unlockedMovies(fragment.getContext(), db.movieDao().search(query));
                fragment.series = MainActivity.unlockedSeries(fragment.getContext(), db.seriesDao().search(query));
                // Each list gets its own layout manager, since one LayoutManager can serve only
                // one RecyclerView.
                LinearLayoutManager movieRow = new LinearLayoutManager(fragment.getContext(), LinearLayoutManager.HORIZONTAL, false);
                RecyclerView movieList = fragment.rootView.findViewById(R.id.searchMoviesList);
                movieList.setLayoutManager(movieRow);
                // Mode 1 shows a row of cards.
                movieList.setAdapter(new MovieAdapter(fragment.movies, movieRow, fragment.movieClickListener, 1));
                LinearLayoutManager seriesRow = new LinearLayoutManager(fragment.getContext(), LinearLayoutManager.HORIZONTAL, false);
                RecyclerView seriesList = fragment.rootView.findViewById(R.id.searchSeriesList);
                seriesList.setLayoutManager(seriesRow);
                seriesList.setAdapter(new MovieAdapter(fragment.series, seriesRow, fragment.seriesClickListener, 1));
                return;
            }
        }
    }
}
