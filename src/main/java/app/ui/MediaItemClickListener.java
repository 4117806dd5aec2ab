/*
 * Opens the detail screen for a tapped search result. The view's tag must be the row's ViewHolder,
 * and its adapter position picks an entry from the fragment's movies list (action 0) or series
 * list (any other action). That entry's num is sent to the movie or series detail activity.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import live.onlyp.hypersonic.MovieActivity;
import live.onlyp.hypersonic.SeriesActivity;
import live.onlyp.hypersonic.db.Movie;
import live.onlyp.hypersonic.db.Series;

final public class MediaItemClickListener implements View.OnClickListener {

    public final int action;
    public final SearchFragment fragment;

    public MediaItemClickListener(SearchFragment searchFragment, int action) {
        this.action = action;
        this.fragment = searchFragment;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                int vid = ((RecyclerView.ViewHolder)v.getTag()).getAdapterPosition();
                Movie command = (Movie)this.fragment.movies.get(vid);
                // getContext returns null when the fragment is detached, so the fragment must be
                // attached when the tap arrives.
                Intent intent = new Intent(this.fragment.getContext(), MovieActivity.class);
                intent.putExtra(MovieActivity.numKey, command.getNum());
                this.fragment.startActivity(intent);
                break;

            default:
                vid = ((RecyclerView.ViewHolder)v.getTag()).getAdapterPosition();
                Series sCommand = (Series)this.fragment.series.get(vid);
                intent = new Intent(this.fragment.getContext(), SeriesActivity.class);
                intent.putExtra(SeriesActivity.numKey, sCommand.getNum());
                this.fragment.startActivity(intent);
                break;
        }
    }
}
