/*
 * Stores a fetched list of categories in the local database, with the action code given at
 * construction choosing channel, movie or series categories. onSuccess casts the result to the
 * array type that matches the action and passes it, as a list, to that DAO's updateAll.
 */
package app.ui;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

import live.onlyp.hypersonic.MainActivity;
import live.onlyp.hypersonic.apiservices.VolleyCallback;
import live.onlyp.hypersonic.db.ChannelCategory;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.MovieCategory;
import live.onlyp.hypersonic.db.SeriesCategory;

final public class CategoriesCallback implements VolleyCallback {

    public final int action;
    public final MainActivity activity;

    public CategoriesCallback(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        // Action 0 means channel categories, 1 means movie categories, and every other value means
        // series categories. The result must be an array of that type or the cast throws
        // ClassCastException.
        switch (this.action) {
            case 0:
                Context context = this.activity;
                ChannelCategory[] response = (ChannelCategory[])result;

                Log.d("IPTVHypersonic", "Inserting " + response.length + " channel categories on database.");

                // Arrays.asList wraps the array without copying, so the DAO receives the same
                // elements the request produced.
                DatabaseClient.getInstance(context.getApplicationContext()).getAppDatabase().channelCategoryDao().updateAll(Arrays.asList(response));
            break;
            case 1:
                MovieCategory[] response2 = (MovieCategory[]) result;

                Log.d("IPTVHypersonic", "Inserting " + response2.length + " movie categories on database.");

                DatabaseClient.getInstance(this.activity).getAppDatabase().movieCategoryDao().updateAll(Arrays.asList(response2));
            break;
            default:
                SeriesCategory[] response3 = (SeriesCategory[]) result;

                Log.d("IPTVHypersonic", "Inserting " + response3.length + " series categories on database.");

                DatabaseClient.getInstance(this.activity).getAppDatabase().seriesCategoryDao().updateAll(Arrays.asList(response3));
        }
    }
}
