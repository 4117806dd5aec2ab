/*
 * Runs either a full content sync or the UI step that follows the movie part of it, chosen by
 * mode. In mode 0 it requests channel, movie and series categories from the server, then reads
 * channels, EPG programmes, movies and series from the activity's serverData. It filters each
 * kind, converts it to a database entity, replaces the stored rows with updateAll and posts UI
 * runnables through runOnUiThread. Every intermediate list, count and empty flag is written into
 * fields of the MainActivity, which is the shared state between this task, the category callbacks
 * and the posted runnables. Any other mode enables the movies button and hands the query to
 * onMoviesLoaded, and mode 0 queues exactly such an instance once movies are saved.
 */
package app.ui;

import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import live.onlyp.hypersonic.MainActivity;
import live.onlyp.hypersonic.apiservices.ChannelAPI;
import live.onlyp.hypersonic.apiservices.EpgAPIEntry;
import live.onlyp.hypersonic.apiservices.MovieAPI;
import live.onlyp.hypersonic.apiservices.SeriesAPI;
import live.onlyp.hypersonic.apiservices.ServerService;
import live.onlyp.hypersonic.db.Channel;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.EpgProgram;
import live.onlyp.hypersonic.db.Movie;
import live.onlyp.hypersonic.db.Series;

public final class ContentSyncTask implements Runnable {
    /**
     * 0 performs the full sync. Any other value performs only the movies-ready UI update.
     */
    public final int mode;
    public final MainActivity activity;
    /**
     * Not used by the sync itself; it is carried unchanged to onMoviesLoaded in the UI step.
     */
    public final String query;

    public ContentSyncTask(MainActivity activity, String query, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.query = query;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                MainActivity activity = this.activity;
                String query = this.query;
                try {
                    // The category request goes out before channels are read, and its result goes
                    // to the CategoriesCallback with type 0. The channel list itself comes from
                    // serverData, not from this call.
                    ServerService.getChCategories(activity, activity.username, activity.password, new CategoriesCallback(activity, 0));
                    activity.apiChannels = activity.serverData.getChannels();
                    activity.channels = new ArrayList();
                    Iterator it = activity.apiChannels.iterator();
                    while (it.hasNext()) {
                        ChannelAPI apiChannel = (ChannelAPI) it.next();
                        // A channel is kept only when it, its name and its category id are
                        // non-null and the id is all digits, so "12" is kept while "12a" or "" is
                        // dropped. A digit string beyond int range would still make parseInt
                        // throw, and the outer catch would then end the whole sync.
                        if (!(apiChannel == null || apiChannel.getName() == null || apiChannel.getCategory_id() == null || !apiChannel.getCategory_id().matches("\\d+"))) {
                            Channel channel = new Channel();
                            channel.setNum(apiChannel.getNum());
                            channel.setName(apiChannel.getName());
                            channel.setStreamId(apiChannel.getStream_id());
                            channel.setLogoUrl(apiChannel.getStream_icon());
                            channel.setEpgId(apiChannel.getEpg_channel_id());
                            channel.setCategoryId(Integer.parseInt(apiChannel.getCategory_id()));
                            activity.channels.add(channel);
                        }
                    }
                    Log.d("IPTVHypersonic", "Inserting " + activity.channels.size() + " channels on database.");
                    // An empty channel list leaves the stored channels untouched and skips the
                    // MainActivityRunnable with mode 1.
                    if (activity.channels.size() > 0) {
                        DatabaseClient.getInstance(activity).getAppDatabase().channelDao().updateAll(activity.channels);
                        activity.runOnUiThread(new MainActivityRunnable(activity, 1));
                    }
                    // With EPG disabled, apiEpgEntries and epgPrograms keep whatever values they
                    // held before.
                    if (!activity.epgDisabled) {
                        activity.apiEpgEntries = activity.serverData.getEpg().getProgramme();
                        activity.epgPrograms = new ArrayList();
                        // A null programme list skips the write, so the old EPG rows stay. A
                        // non-null list whose entries all lack titles still calls updateAll with
                        // an empty list.
                        if (activity.apiEpgEntries != null) {
                            Iterator it2 = activity.apiEpgEntries.iterator();
                            while (it2.hasNext()) {
                                EpgAPIEntry apiProgram = (EpgAPIEntry) it2.next();
                                // Programmes without a title are dropped. Start and stop come from
                                // the API entry's own date conversion.
                                if (apiProgram.getTitle() != null && !apiProgram.getTitle().isEmpty()) {
                                    EpgProgram prog = new EpgProgram();
                                    prog.setChannelId(apiProgram.getChannelId());
                                    prog.setTitle(apiProgram.getTitle());
                                    prog.setDescription(apiProgram.getDescription());
                                    prog.setStart(apiProgram.getStartAsDate());
                                    prog.setStop(apiProgram.getStopAsDate());
                                    activity.epgPrograms.add(prog);
                                }
                            }
                            Log.d("IPTVHypersonic", "Inserting " + activity.epgPrograms.size() + " EPG programs on database.");
                            DatabaseClient.getInstance(activity).getAppDatabase().epgProgramDao().updateAll(activity.epgPrograms);
                        }
                    }
                    ServerService.getMovieCategories(activity, activity.username, activity.password, new CategoriesCallback(activity, 1));
                    activity.apiMovies = activity.serverData.getMovies();
                    activity.movies = new ArrayList();
                    Iterator it3 = activity.apiMovies.iterator();
                    while (it3.hasNext()) {
                        MovieAPI apiMovie = (MovieAPI) it3.next();
                        if (!(apiMovie == null || apiMovie.getName() == null || apiMovie.getCategory_id() == null || !apiMovie.getCategory_id().matches("\\d+"))) {
                            Movie movie = new Movie();
                            movie.setNum(apiMovie.getNum());
                            movie.setName(apiMovie.getName());
                            movie.setStreamId(apiMovie.getStream_id());
                            movie.setCover(apiMovie.getStream_icon());
                            movie.setContainerExtension(apiMovie.getContainer_extension());
                            movie.setCategoryId(Integer.parseInt(apiMovie.getCategory_id()));
                            movie.setRating(apiMovie.getRating_5based());
                            // The added value is read as Unix seconds and scaled to milliseconds,
                            // so "1600000000" becomes 1600000000000 ms. A missing or non-numeric
                            // value leaves added unset instead of dropping the movie.
                            try {
                                movie.setAdded(new Date(Long.parseLong(apiMovie.getAdded()) * 1000));
                            } catch (Exception e) {
                            }
                            activity.movies.add(movie);
                        }
                    }
                    Log.d("IPTVHypersonic", "Inserting " + activity.movies.size() + " movies on database.");
                    // movieCount and moviesEmpty are read again by the series step below to decide
                    // whether both catalogs came back empty.
                    activity.movieCount = activity.movies.size();
                    if (activity.movies.size() > 0) {
                        DatabaseClient.getInstance(activity).getAppDatabase().movieDao().updateAll(activity.movies);
                        // A new task with mode 1 carries the query to the UI thread, so the movies
                        // button is enabled only after the rows are saved.
                        activity.runOnUiThread(new ContentSyncTask(activity, query, 1));
                    } else {
                        activity.moviesEmpty = true;
                        // Series are processed after this point, so seriesEmpty and seriesCount
                        // here still hold values from before this pass. MainActivityRunnable mode
                        // 2 is posted only if those already say empty.
                        if (activity.seriesEmpty && activity.seriesCount == 0) {
                            activity.runOnUiThread(new MainActivityRunnable(activity, 2));
                        }
                    }
                    ServerService.getSeriesCategories(activity, activity.username, activity.password, new CategoriesCallback(activity, 2));
                    activity.apiSeries = activity.serverData.getSeries();
                    activity.seriesList = new ArrayList();
                    Iterator it4 = activity.apiSeries.iterator();
                    while (it4.hasNext()) {
                        SeriesAPI apiSeries = (SeriesAPI) it4.next();
                        if (!(apiSeries == null || apiSeries.getName() == null || apiSeries.getCategory_id() == null || !apiSeries.getCategory_id().matches("\\d+"))) {
                            Series series = new Series();
                            series.setNum(apiSeries.getNum());
                            series.setName(apiSeries.getName());
                            series.setSeriesId(apiSeries.getSeries_id());
                            series.setCategoryId(Integer.parseInt(apiSeries.getCategory_id()));
                            series.setCover(apiSeries.getCover());
                            series.setPlot(apiSeries.getPlot());
                            series.setCast(apiSeries.getCast());
                            series.setDirector(apiSeries.getDirector());
                            series.setGenre(apiSeries.getGenre());
                            series.setReleaseDate(apiSeries.getReleaseDate());
                            try {
                                // Same seconds-to-milliseconds conversion as for movies. A bad
                                // value leaves lastModified unset.
                                series.setLastModified(new Date(Long.parseLong(apiSeries.getLast_modified()) * 1000));
                            } catch (Exception e2) {
                            }
                            series.setRating(apiSeries.getRating_5based());
                            // Only the first backdrop path is kept, and only when the list has at
                            // least one entry.
                            if (!(apiSeries.getBackdrop_path() == null || apiSeries.getBackdrop_path().size() <= 0)) {
                                series.setBackdrop((String) apiSeries.getBackdrop_path().get(0));
                            }
                            series.setTrailer(apiSeries.getYoutube_trailer());
                            activity.seriesList.add(series);
                        }
                    }
                    Log.d("IPTVHypersonic", "Inserting " + activity.seriesList.size() + " series on database.");
                    activity.seriesCount = activity.seriesList.size();
                    // A non-empty series list returns right after posting mode 3, so the
                    // empty-catalog check below runs only when no series survived the filter.
                    if (activity.seriesList.size() > 0) {
                        DatabaseClient.getInstance(activity).getAppDatabase().seriesDao().updateAll(activity.seriesList);
                        activity.runOnUiThread(new MainActivityRunnable(activity, 3));
                        return;
                    }
                    activity.seriesEmpty = true;
                    // Mode 4 is posted only when this pass found zero movies as well, since
                    // movieCount was set above.
                    if (activity.moviesEmpty && activity.movieCount == 0) {
                        activity.runOnUiThread(new MainActivityRunnable(activity, 4));
                        return;
                    }
                    return;
                } catch(Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                // Runs on the UI thread when posted from mode 0. The button is made clickable and
                // fully opaque before onMoviesLoaded gets the query.
                this.activity.moviesButton.setEnabled(true);
                this.activity.moviesButton.setAlpha(1.0F);
                this.activity.onMoviesLoaded(this.query);
                return;
        }
    }
}
