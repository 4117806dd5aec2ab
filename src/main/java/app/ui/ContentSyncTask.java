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
    public final int mode;
    public final MainActivity activity;
    public final String query;

    public ContentSyncTask(MainActivity activity, String query, int i) {
        this.mode = i;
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
                    ServerService.getChCategories(activity, activity.username, activity.password, new CategoriesCallback(activity, 0));
                    activity.apiChannels = activity.serverData.getChannels();
                    activity.channels = new ArrayList();
                    Iterator it = activity.apiChannels.iterator();
                    while (it.hasNext()) {
                        ChannelAPI t2 = (ChannelAPI) it.next();
                        if (!(t2 == null || t2.getName() == null || t2.getCategory_id() == null || !t2.getCategory_id().matches("\\d+"))) {
                            Channel channel = new Channel();
                            channel.setNum(t2.getNum());
                            channel.setName(t2.getName());
                            channel.setStreamId(t2.getStream_id());
                            channel.setLogoUrl(t2.getStream_icon());
                            channel.setEpgId(t2.getEpg_channel_id());
                            channel.setCategoryId(Integer.parseInt(t2.getCategory_id()));
                            activity.channels.add(channel);
                        }
                    }
                    Log.d("IPTVHypersonic", "Inserting " + activity.channels.size() + " channels on database.");
                    if (activity.channels.size() > 0) {
                        DatabaseClient.getInstance(activity).getAppDatabase().channelDao().updateAll(activity.channels);
                        activity.runOnUiThread(new MainActivityRunnable(activity, 1));
                    }
                    if (!activity.epgDisabled) {
                        activity.apiEpgEntries = activity.serverData.getEpg().getProgramme();
                        activity.epgPrograms = new ArrayList();
                        if (activity.apiEpgEntries != null) {
                            Iterator it2 = activity.apiEpgEntries.iterator();
                            while (it2.hasNext()) {
                                EpgAPIEntry t3 = (EpgAPIEntry) it2.next();
                                if (t3.getTitle() != null && !t3.getTitle().isEmpty()) {
                                    EpgProgram prog = new EpgProgram();
                                    prog.setChannelId(t3.getChannelId());
                                    prog.setTitle(t3.getTitle());
                                    prog.setDescription(t3.getDescription());
                                    prog.setStart(t3.getStartAsDate());
                                    prog.setStop(t3.getStopAsDate());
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
                        MovieAPI t4 = (MovieAPI) it3.next();
                        if (!(t4 == null || t4.getName() == null || t4.getCategory_id() == null || !t4.getCategory_id().matches("\\d+"))) {
                            Movie movie = new Movie();
                            movie.setNum(t4.getNum());
                            movie.setName(t4.getName());
                            movie.setStreamId(t4.getStream_id());
                            movie.setCover(t4.getStream_icon());
                            movie.setContainerExtension(t4.getContainer_extension());
                            movie.setCategoryId(Integer.parseInt(t4.getCategory_id()));
                            movie.setRating(t4.getRating_5based());
                            try {
                                movie.setAdded(new Date(Long.parseLong(t4.getAdded()) * 1000));
                            } catch (Exception e) {
                            }
                            activity.movies.add(movie);
                        }
                    }
                    Log.d("IPTVHypersonic", "Inserting " + activity.movies.size() + " movies on database.");
                    activity.movieCount = activity.movies.size();
                    if (activity.movies.size() > 0) {
                        DatabaseClient.getInstance(activity).getAppDatabase().movieDao().updateAll(activity.movies);
                        activity.runOnUiThread(new ContentSyncTask(activity, query, 1));
                    } else {
                        activity.moviesEmpty = true;
                        if (activity.seriesEmpty && activity.seriesCount == 0) {
                            activity.runOnUiThread(new MainActivityRunnable(activity, 2));
                        }
                    }
                    ServerService.getSeriesCategories(activity, activity.username, activity.password, new CategoriesCallback(activity, 2));
                    activity.apiSeries = activity.serverData.getSeries();
                    activity.seriesList = new ArrayList();
                    Iterator it4 = activity.apiSeries.iterator();
                    while (it4.hasNext()) {
                        SeriesAPI t5 = (SeriesAPI) it4.next();
                        if (!(t5 == null || t5.getName() == null || t5.getCategory_id() == null || !t5.getCategory_id().matches("\\d+"))) {
                            Series series = new Series();
                            series.setNum(t5.getNum());
                            series.setName(t5.getName());
                            series.setSeriesId(t5.getSeries_id());
                            series.setCategoryId(Integer.parseInt(t5.getCategory_id()));
                            series.setCover(t5.getCover());
                            series.setPlot(t5.getPlot());
                            series.setCast(t5.getCast());
                            series.setDirector(t5.getDirector());
                            series.setGenre(t5.getGenre());
                            series.setReleaseDate(t5.getReleaseDate());
                            try {
                                series.setLastModified(new Date(Long.parseLong(t5.getLast_modified()) * 1000));
                            } catch (Exception e2) {
                            }
                            series.setRating(t5.getRating_5based());
                            if (!(t5.getBackdrop_path() == null || t5.getBackdrop_path().size() <= 0)) {
                                series.setBackdrop((String) t5.getBackdrop_path().get(0));
                            }
                            series.setTrailer(t5.getYoutube_trailer());
                            activity.seriesList.add(series);
                        }
                    }
                    Log.d("IPTVHypersonic", "Inserting " + activity.seriesList.size() + " series on database.");
                    activity.seriesCount = activity.seriesList.size();
                    if (activity.seriesList.size() > 0) {
                        DatabaseClient.getInstance(activity).getAppDatabase().seriesDao().updateAll(activity.seriesList);
                        activity.runOnUiThread(new MainActivityRunnable(activity, 3));
                        return;
                    }
                    activity.seriesEmpty = true;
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
                this.activity.moviesButton.setEnabled(true);
                this.activity.moviesButton.setAlpha(1.0F);
                this.activity.onMoviesLoaded(this.query);
                return;
        }
    }
}
