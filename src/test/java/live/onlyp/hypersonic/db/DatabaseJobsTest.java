package live.onlyp.hypersonic.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatabaseJobsTest {
    private Context context;
    private AppDatabase db;

    @Before
    public void open() throws Exception {
        context = RuntimeEnvironment.getApplication();
        db = reopen();
    }

    /** Drops the client singleton (each test has a new app folder), so the file is opened afresh. */
    private AppDatabase reopen() throws Exception {
        Field instance = DatabaseClient.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        return DatabaseClient.getInstance(context).getAppDatabase();
    }

    private static Channel channel(int streamId, String name, int categoryId, String epgId) {
        Channel c = new Channel();
        c.setNum(streamId);
        c.setStreamId(streamId);
        c.setName(name);
        c.setCategoryId(categoryId);
        c.setEpgId(epgId);
        return c;
    }

    private static Movie movie(int streamId, String name, int categoryId) {
        Movie m = new Movie();
        m.setStreamId(streamId);
        m.setName(name);
        m.setCategoryId(categoryId);
        m.setAdded(new Date(1000L * streamId));
        return m;
    }

    private static EpgProgram program(String channelId, String title, long start, long stop) {
        EpgProgram p = new EpgProgram();
        p.setChannelId(channelId);
        p.setTitle(title);
        p.setStart(new Date(start));
        p.setStop(new Date(stop));
        return p;
    }

    private static ChannelCategory category(int categoryId, String name) {
        ChannelCategory c = new ChannelCategory();
        c.setCategoryId(categoryId);
        c.setName(name);
        return c;
    }

    @Test
    public void syncReplacesContentInTheDatabaseFile() throws Exception {
        db.channelDao().updateAll(Arrays.asList(channel(1, "Old", 5, "a"), channel(2, "Old2", 5, "b")));
        db.channelDao().updateAll(Arrays.asList(channel(3, "News", 5, "n")));
        db.movieDao().updateAll(Arrays.asList(movie(10, "Old film", 7)));
        db.movieDao().updateAll(Arrays.asList(movie(11, "Film", 7)));
        Series s = new Series();
        s.setSeriesId(20);
        s.setName("Show");
        s.setCast("Cast");
        db.seriesDao().updateAll(Arrays.asList(s));
        db.epgProgramDao().updateAll(Arrays.asList(program("n", "Old", 0, 1)));
        db.epgProgramDao().updateAll(Arrays.asList(program("n", "Now", 0, 10)));

        AppDatabase again = reopen();
        List<Channel> channels = again.channelDao().getAll();
        assertEquals(1, channels.size());
        assertEquals("News", channels.get(0).getName());
        assertEquals(11, again.movieDao().getFromCategory(7).get(0).getStreamId());
        assertEquals(1, again.movieDao().getFromCategory(7).size());
        assertEquals("Cast", again.seriesDao().getOneBySeriesId(20).getCast());
        assertEquals(1, again.epgProgramDao().getAll().size());
        assertTrue(again.epgProgramDao().getAll().get(0).getId() > 0);
    }

    @Test
    public void listsChannelsByCategoryFavouritesAndRecent() {
        db.channelDao().updateAll(Arrays.asList(channel(1, "A", 5, null), channel(2, "B", 6, null), channel(3, "C", 5, null)));
        assertEquals(2, db.channelDao().getFromCategory(5).size());
        assertEquals("B", db.channelDao().search("B").get(0).getName());

        FavoriteChannel fav = new FavoriteChannel();
        fav.setStreamId(3);
        fav.setFavorite(true);
        fav.setProfile(1);
        db.favoriteChannelDao().insert(fav);
        List<Channel> favourites = db.channelDao().getFavorites(1);
        assertEquals(1, favourites.size());
        assertEquals("C", favourites.get(0).getName());
        assertTrue(favourites.get(0).isFavorite());
        assertTrue(db.channelDao().getFavorites(2).isEmpty());

        for (int streamId = 1; streamId <= 2; streamId++) {
            WatchedChannel w = new WatchedChannel();
            w.setStreamId(streamId);
            w.setProfile(1);
            w.setTimestamp(streamId);
            db.watchedChannelDao().insert(w);
        }
        List<WatchedChannel> lasts = db.watchedChannelDao().getLasts(1);
        assertEquals(2, lasts.get(0).getStreamId());
        assertEquals("B", db.channelDao().getOne(lasts.get(0).getStreamId()).getName());
    }

    @Test
    public void categoriesCarryTheirLockAndLockingToggles() {
        db.channelCategoryDao().updateAll(Arrays.asList(category(5, "News"), category(6, "Sport")));
        LockedChannelCategory lock = new LockedChannelCategory();
        lock.setCategoryId(6);
        lock.setLocked(true);
        db.lockedChannelCategoryDao().insert(lock);

        List<ChannelCategory> all = db.channelCategoryDao().getAllWithLockStatus();
        assertEquals(2, all.size());
        assertFalse(all.get(0).isLocked());
        assertTrue(all.get(1).isLocked());
        assertTrue(all.get(1).getId() > 0);
        assertEquals("News", db.channelCategoryDao().getOneByCategoryId(5).getName());

        db.lockedChannelCategoryDao().delete(db.lockedChannelCategoryDao().getOne(6));
        assertNull(db.lockedChannelCategoryDao().getOne(6));
        assertFalse(db.channelCategoryDao().getAllWithLockStatus().get(1).isLocked());

        MovieCategory movies = new MovieCategory();
        movies.setCategoryId(7);
        db.movieCategoryDao().updateAll(Arrays.asList(movies));
        LockedMovieCategory movieLock = new LockedMovieCategory();
        movieLock.setCategoryId(7);
        movieLock.setLocked(true);
        db.lockedMovieCategoryDao().insert(movieLock);
        assertTrue(db.movieCategoryDao().getAllWithLockStatus().get(0).isLocked());
    }

    @Test
    public void favouritesAreAddedAndRemovedPerProfile() {
        db.movieDao().updateAll(Arrays.asList(movie(10, "Beta", 7), movie(11, "Alpha", 7), movie(12, "Gamma", 7)));
        for (int streamId = 10; streamId <= 12; streamId++) {
            FavoriteMovie fav = new FavoriteMovie();
            fav.setStreamId(streamId);
            fav.setFavorite(true);
            fav.setProfile(streamId == 12 ? 2 : 1);
            db.favoriteMovieDao().insert(fav);
        }
        List<Movie> az = db.favoriteMovieDao().getAllWithDataAZ(1);
        assertEquals(2, az.size());
        assertEquals("Alpha", az.get(0).getName());
        assertEquals("Gamma", db.movieDao().getFromCategoryZA(7).get(0).getName());

        FavoriteChannel fav = new FavoriteChannel();
        fav.setStreamId(3);
        fav.setFavorite(true);
        fav.setProfile(2);
        db.favoriteChannelDao().insert(fav);
        assertNull(db.favoriteChannelDao().getOne(3, 1));
        db.favoriteChannelDao().delete(db.favoriteChannelDao().getOne(3, 2));
        assertTrue(db.favoriteChannelDao().getAll(2).isEmpty());
    }

    @Test
    public void savesResumePositionsAndWatchedSeasons() {
        WatchedMovie movie = new WatchedMovie();
        movie.setMovieId(10);
        movie.setProfile(1);
        movie.setCurrentPosition(120);
        db.watchedMovieDao().insert(movie);
        movie.setCurrentPosition(130);
        db.watchedMovieDao().insert(movie);
        assertEquals(130, db.watchedMovieDao().getOne(10, 1).getCurrentPosition());

        WatchedSeriesEpisode episode = new WatchedSeriesEpisode();
        episode.setEpisodeId(100);
        episode.setSeriesId(20);
        episode.setProfile(1);
        episode.setCurrentPosition(42);
        episode.setTimestamp(5);
        db.watchedSeriesEpisodeDao().insert(episode);
        assertEquals(100, db.watchedSeriesEpisodeDao().getLastWatched(20, 1).getEpisodeId());
        assertEquals(42, db.watchedSeriesEpisodeDao().getOne(100, 1).getCurrentPosition());

        WatchedSeriesSeason season = new WatchedSeriesSeason();
        season.setSeriesId(20);
        season.setSeasonNumber(2);
        season.setWatched(true);
        season.setProfile(1);
        db.watchedSeriesSeasonDao().insert(season);
        assertTrue(db.watchedSeriesSeasonDao().getOne(20, 2, 1).isWatched());
        assertNull(db.watchedSeriesSeasonDao().getOne(20, 2, 2));
    }

    @Test
    public void findsCurrentAndNextProgrammesAndStoresThemOnTheChannel() {
        long now = 10_000;
        db.epgProgramDao().updateAll(Arrays.asList(
                program("n", "Now", now - 100, now + 100),
                program("n", "Next", now + 100, now + 200),
                program("n", "", now + 150, now + 200),
                program("n", "Later", now + 200, now + 300),
                program("n", "Last", now + 300, now + 400),
                program("x", "Other", now - 100, now + 100)));
        assertEquals("Now", db.epgProgramDao().getCurrent("n", now).getTitle());
        assertEquals("Next", db.epgProgramDao().getNext("n", now).getTitle());
        assertEquals("Later", db.epgProgramDao().getNext2("n", now).getTitle());
        assertEquals("Last", db.epgProgramDao().getNext3("n", now).getTitle());

        db.channelDao().updateAll(Arrays.asList(channel(1, "News", 5, "n")));
        Channel channel = db.channelDao().getAll().get(0);
        channel.setCurrentProgramTitle("Now");
        channel.setNextProgramStart(new Date(now + 100));
        db.channelDao().update(channel);
        Channel stored = db.channelDao().getOne(1);
        assertEquals("Now", stored.getCurrentProgramTitle());
        assertEquals(now + 100, stored.getNextProgramStart().getTime());
    }

    @Test
    public void logoutClearsAllTables() {
        db.channelDao().updateAll(Arrays.asList(channel(1, "News", 5, null)));
        db.channelCategoryDao().updateAll(Arrays.asList(category(5, "News")));
        WatchedMovie movie = new WatchedMovie();
        movie.setMovieId(10);
        movie.setProfile(1);
        db.watchedMovieDao().insert(movie);

        db.clearAllTables();

        assertTrue(db.channelDao().getAll().isEmpty());
        assertTrue(db.channelCategoryDao().getAll().isEmpty());
        assertNull(db.watchedMovieDao().getOne(10, 1));
    }
}
