/*
 * Runs the app's Room data-access objects under Robolectric to check three things: favourites and
 * watch history kept apart by profile, EPG programme lookups around a fixed time, and channel
 * fields written back by update. Before each test the DatabaseClient singleton is cleared by
 * reflection, so the next getInstance call opens the database in that test's new application
 * folder. Small factory helpers fill only the few entity fields these tests need. Each test writes
 * rows through the DAOs and reads them back, checking filtering by profile or time and ordering by
 * name.
 */
package live.onlyp.hypersonic.db;

import static org.junit.Assert.assertEquals;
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
    /**
     * Replaced before every test by reopen(), so a test never sees rows written by another.
     */
    private AppDatabase db;

    @Before
    public void open() throws Exception {
        context = RuntimeEnvironment.getApplication();
        db = reopen();
    }

    /** Drops the client singleton (each test has a new app folder), so the file is opened afresh. */
    private AppDatabase reopen() throws Exception {
        // The name mInstance must match DatabaseClient's static field; if it is renamed,
        // getDeclaredField throws NoSuchFieldException and every test fails in setup.
        Field instance = DatabaseClient.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // A null target is allowed here because the field is static.
        instance.set(null, null);
        return DatabaseClient.getInstance(context).getAppDatabase();
    }

    /**
     * The stream id is also used as the channel number; in the EPG test, epgId "n" is the same
     * string as the programmes' channelId.
     */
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
        // The added date is derived from the id, so rows get distinct dates in id order; for
        // example, stream 10 gives 10,000 ms after the epoch.
        m.setAdded(new Date(1000L * streamId));
        return m;
    }

    /**
     * start and stop are epoch milliseconds and are wrapped in Date as given.
     */
    private static EpgProgram program(String channelId, String title, long start, long stop) {
        EpgProgram p = new EpgProgram();
        p.setChannelId(channelId);
        p.setTitle(title);
        p.setStart(new Date(start));
        p.setStop(new Date(stop));
        return p;
    }

    @Test
    public void favouritesAreAddedAndRemovedPerProfile() {
        db.movieDao().updateAll(Arrays.asList(movie(10, "Beta", 7), movie(11, "Alpha", 7), movie(12, "Gamma", 7)));
        for (int streamId = 10; streamId <= 12; streamId++) {
            FavoriteMovie fav = new FavoriteMovie();
            fav.setStreamId(streamId);
            fav.setFavorite(true);
            // Streams 10 and 11 go to profile 1 and stream 12 to profile 2, so profile 1's
            // favourites are Beta and Alpha.
            fav.setProfile(streamId == 12 ? 2 : 1);
            db.favoriteMovieDao().insert(fav);
        }
        // Only profile 1's two rows come back, sorted by name, so Alpha comes before Beta.
        List<Movie> az = db.favoriteMovieDao().getAllWithDataAZ(1);
        assertEquals(2, az.size());
        assertEquals("Alpha", az.get(0).getName());
        // The category listing is not filtered by favourites: Z-to-A order over all three movies
        // of category 7 puts Gamma first.
        assertEquals("Gamma", db.movieDao().getFromCategoryZA(7).get(0).getName());

        FavoriteChannel fav = new FavoriteChannel();
        fav.setStreamId(3);
        fav.setFavorite(true);
        fav.setProfile(2);
        db.favoriteChannelDao().insert(fav);
        // A favourite stored for profile 2 gives null when looked up for profile 1.
        assertNull(db.favoriteChannelDao().getOne(3, 1));
        fav.setProfile(1);
        // Inserting the same object again with profile 1 adds a second row, so stream 3 is now a
        // favourite of both profiles.
        db.favoriteChannelDao().insert(fav);
        // Deletes the row found for profile 2; the next two asserts show profile 1's row is
        // untouched.
        db.favoriteChannelDao().delete(db.favoriteChannelDao().getOne(3, 2));
        assertTrue(db.favoriteChannelDao().getAll(2).isEmpty());
        assertEquals(1, db.favoriteChannelDao().getAll(1).size());
    }

    /**
     * Every season built here belongs to series 9 and is marked watched; only the number and the
     * profile vary.
     */
    private static WatchedSeriesSeason season(int number, int profile) {
        WatchedSeriesSeason season = new WatchedSeriesSeason();
        season.setSeriesId(9);
        season.setSeasonNumber(number);
        season.setWatched(true);
        season.setProfile(profile);
        return season;
    }

    // One profile's history of a series and its seasons leaves the other profile's rows alone
    @Test
    public void watchedSeriesAndSeasonsAreKeptPerProfile() {
        // Each profile gets series 9 with selected season equal to its profile number, plus
        // seasons 1 and 2, which makes four season rows in all.
        for (int profile = 1; profile <= 2; profile++) {
            WatchedSeries series = new WatchedSeries();
            series.setSeriesId(9);
            series.setWatched(true);
            series.setProfile(profile);
            series.setSelectedSeason(profile);
            db.watchedSeriesDao().insert(series);
            db.watchedSeriesSeasonDao().insert(season(1, profile));
            db.watchedSeriesSeasonDao().insert(season(2, profile));
        }
        WatchedSeries first = db.watchedSeriesDao().getOne(9, 1);
        first.setSelectedSeason(3);
        db.watchedSeriesDao().update(first);
        // Changing profile 1's selected season to 3 leaves profile 2's row at 2.
        assertEquals(2, db.watchedSeriesDao().getOne(9, 2).getSelectedSeason());
        db.watchedSeriesDao().delete(first);
        assertNull(db.watchedSeriesDao().getOne(9, 1));
        assertEquals(2, db.watchedSeriesDao().getOne(9, 2).getSelectedSeason());

        // A new object built with the same series, season and profile is what the update is given,
        // not a row read back.
        WatchedSeriesSeason unwatched = season(2, 1);
        unwatched.setWatched(false);
        db.watchedSeriesSeasonDao().update(unwatched);
        // The other rows stay watched after the update.
        assertTrue(db.watchedSeriesSeasonDao().getOne(9, 1, 1).isWatched());
        assertTrue(db.watchedSeriesSeasonDao().getOne(9, 2, 2).isWatched());
        // A freshly built object with the same values is enough to delete the stored row, as the
        // next assert shows.
        db.watchedSeriesSeasonDao().delete(season(1, 1));
        assertNull(db.watchedSeriesSeasonDao().getOne(9, 1, 1));
        // Four season rows minus the one deleted leaves three across both profiles; the update
        // removed none.
        assertEquals(3, db.watchedSeriesSeasonDao().getAll(1).size() + db.watchedSeriesSeasonDao().getAll(2).size());
    }

    @Test
    public void findsCurrentAndNextProgrammesAndStoresThemOnTheChannel() {
        // A fixed clock in epoch milliseconds, so every programme time below is relative to
        // 10,000.
        long now = 10_000;
        // Channel "n" has programmes back to back from 9,900 to 10,400, plus an untitled one
        // overlapping Next; "x" has one at the same time as Now.
        db.epgProgramDao().updateAll(Arrays.asList(
                program("n", "Now", now - 100, now + 100),
                program("n", "Next", now + 100, now + 200),
                program("n", "", now + 150, now + 200),
                program("n", "Later", now + 200, now + 300),
                program("n", "Last", now + 300, now + 400),
                program("x", "Other", now - 100, now + 100)));
        // Now is the only "n" programme that spans 10,000; Other spans it too but belongs to "x".
        assertEquals("Now", db.epgProgramDao().getCurrent("n", now).getTitle());
        // The next three are expected in start order as Next, Later and Last, so the untitled
        // programme at 10,150 is passed over.
        assertEquals("Next", db.epgProgramDao().getNext("n", now).getTitle());
        assertEquals("Later", db.epgProgramDao().getNext2("n", now).getTitle());
        assertEquals("Last", db.epgProgramDao().getNext3("n", now).getTitle());

        // One channel, stream 1 in category 5, linked to EPG id "n".
        db.channelDao().updateAll(Arrays.asList(channel(1, "News", 5, "n")));
        Channel channel = db.channelDao().getAll().get(0);
        channel.setCurrentProgramTitle("Now");
        // The next programme start is 10,100 and is read back as the same millisecond value.
        channel.setNextProgramStart(new Date(now + 100));
        db.channelDao().update(channel);
        Channel stored = db.channelDao().getOne(1);
        assertEquals("Now", stored.getCurrentProgramTitle());
        assertEquals(now + 100, stored.getNextProgramStart().getTime());
    }
}

