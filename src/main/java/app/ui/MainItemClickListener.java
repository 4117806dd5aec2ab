/*
 * Opens the detail screen for a tapped movie or series row on the main screen. The clicked view's
 * tag must be its ViewHolder. The holder's adapter position indexes the activity's movies list for
 * action 0, or its series list for any other action. The item's num is passed in the intent under
 * the detail activity's key.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import live.onlyp.hypersonic.MainActivity;
import live.onlyp.hypersonic.MovieActivity;
import live.onlyp.hypersonic.SeriesActivity;
import live.onlyp.hypersonic.db.Movie;
import live.onlyp.hypersonic.db.Series;

final public class MainItemClickListener implements View.OnClickListener {

    public final int action;
    public final MainActivity activity;

    public MainItemClickListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                // The position is read at click time, so rows shifted by list changes still open
                // the item now shown there.
                int vid = ((RecyclerView.ViewHolder)v.getTag()).getAdapterPosition();
                Movie command = (Movie)this.activity.movies.get(vid);
                Intent intent = new Intent(this.activity.getApplicationContext(), MovieActivity.class);
                intent.putExtra(MovieActivity.numKey, command.getNum());
                this.activity.startActivity(intent);
                break;

            default:
                vid = ((RecyclerView.ViewHolder)v.getTag()).getAdapterPosition();
                Series sCommand = (Series)this.activity.series.get(vid);
                intent = new Intent(this.activity.getApplicationContext(), SeriesActivity.class);
                intent.putExtra(SeriesActivity.numKey, sCommand.getNum());
                this.activity.startActivity(intent);
                break;
        }
    }
}
