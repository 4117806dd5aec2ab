/*
 * Carries out the episode DAO against the watched_episodes table through Room. The constructor
 * builds three statement adapters once, each pairing a SQL string with a bind method that writes
 * the entity's fields into numbered parameters. Insert, update and delete each run one adapter
 * inside a transaction. The three reads bind their filters into a pooled query, map each cursor
 * row into a new entity, and close the cursor and release the query in finally; they return an
 * empty list or null when nothing matches.
 */
package live.onlyp.hypersonic.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class WatchedSeriesEpisodeDao_Impl extends WatchedSeriesEpisodeDao {
    /**
     * Database handle that all three adapters are built on and that every read and transaction
     * goes through.
     */
    private final RoomDatabase __db;
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfWatchedSeriesEpisode;
    private final EntityInsertionAdapter __insertionAdapterOfWatchedSeriesEpisode;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfWatchedSeriesEpisode;

    public WatchedSeriesEpisodeDao_Impl(RoomDatabase roomDatabaseHandle) {
        __db = roomDatabaseHandle;
        // Writes all six columns; OR REPLACE makes a row that clashes with an existing one on a
        // unique key replace it instead of failing.
        __insertionAdapterOfWatchedSeriesEpisode = new EntityInsertionAdapter(roomDatabaseHandle) {
            // Room calls this untyped override; it casts and forwards to the typed bind below, so
            // any other entity type throws ClassCastException.
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                bind(statement, (WatchedSeriesEpisode) entity);
            }

            public void bind(SupportSQLiteStatement statement, WatchedSeriesEpisode entity) {
                // Parameter numbers follow the column list in createQuery; watched is stored as 1
                // or 0 because SQLite has no boolean type.
                statement.bindLong(1, entity.getEpisodeId());
                statement.bindLong(2, entity.getSeriesId());
                statement.bindLong(3, entity.isWatched() ? 1L : 0L);
                statement.bindLong(4, entity.getProfile());
                statement.bindLong(5, entity.getCurrentPosition());
                statement.bindLong(6, entity.getTimestamp());
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `watched_episodes`(`episode_id`,`series_id`,`watched`,`profile`,`current_position`,`timestamp`) VALUES (?,?,?,?,?,?)";
            }
        };
        // Deletes by episode_id alone, so every row with that episode id is removed whatever its
        // profile.
        __deletionAdapterOfWatchedSeriesEpisode = new EntityDeletionOrUpdateAdapter(roomDatabaseHandle) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                bind(statement, (WatchedSeriesEpisode) entity);
            }

            public void bind(SupportSQLiteStatement statement, WatchedSeriesEpisode entity) {
                statement.bindLong(1, entity.getEpisodeId());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `watched_episodes` WHERE `episode_id` = ?";
            }
        };
        // Rewrites all six columns of the row whose episode_id matches; a record with no stored
        // row changes nothing.
        __updateAdapterOfWatchedSeriesEpisode = new EntityDeletionOrUpdateAdapter(roomDatabaseHandle) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                bind(statement, (WatchedSeriesEpisode) entity);
            }

            public void bind(SupportSQLiteStatement statement, WatchedSeriesEpisode entity) {
                statement.bindLong(1, entity.getEpisodeId());
                statement.bindLong(2, entity.getSeriesId());
                statement.bindLong(3, entity.isWatched() ? 1L : 0L);
                statement.bindLong(4, entity.getProfile());
                statement.bindLong(5, entity.getCurrentPosition());
                statement.bindLong(6, entity.getTimestamp());
                // Parameter 7 feeds the WHERE clause and reuses the episode id, so the key column
                // is set to the value it already holds.
                statement.bindLong(7, entity.getEpisodeId());
            }

            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation undo this statement's changes and throw.
                return "UPDATE OR ABORT `watched_episodes` SET `episode_id` = ?,`series_id` = ?,`watched` = ?,`profile` = ?,`current_position` = ?,`timestamp` = ? WHERE `episode_id` = ?";
            }
        };
    }

    @Override
    public void delete(WatchedSeriesEpisode episode) {
        // setTransactionSuccessful is reached only if the delete returns normally; endTransaction
        // in finally then commits, or rolls back when an exception skipped it.
        __db.beginTransaction();
        try {
            __deletionAdapterOfWatchedSeriesEpisode.handle(episode);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns every record for the profile in the order SQLite yields them, or an empty list if
     * there are none.
     */
    @Override
    public List<WatchedSeriesEpisode> getAll(int profile) {
        // The second argument to RoomSQLiteQuery.acquire is the number of bound parameters and must equal the count
        // of question marks.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM watched_episodes WHERE profile = ?", 1);
        statement.bindLong(1, profile);
        Cursor cursor = __db.query(statement);
        try {
            // Column positions are resolved by name once before the loop; a missing column throws
            // IllegalArgumentException.
            int episodeIdIndex = cursor.getColumnIndexOrThrow("episode_id");
            int seriesIdIndex = cursor.getColumnIndexOrThrow("series_id");
            int watchedIndex = cursor.getColumnIndexOrThrow("watched");
            int profileIndex = cursor.getColumnIndexOrThrow("profile");
            int currentPositionIndex = cursor.getColumnIndexOrThrow("current_position");
            int timestampIndex = cursor.getColumnIndexOrThrow("timestamp");
            // getCount only sizes the list up front; rows are still read one at a time by
            // moveToNext, which starts before the first row.
            ArrayList<WatchedSeriesEpisode> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                WatchedSeriesEpisode episode = new WatchedSeriesEpisode();
                episode.setEpisodeId(cursor.getInt(episodeIdIndex));
                episode.setSeriesId(cursor.getInt(seriesIdIndex));
                // setWatched(true) stamps the current time, so setTimestamp must come after it;
                // swapped, a watched row would load with the read time instead of its stored one.
                episode.setWatched(cursor.getInt(watchedIndex) != 0);
                episode.setProfile(cursor.getInt(profileIndex));
                episode.setCurrentPosition(cursor.getLong(currentPositionIndex));
                episode.setTimestamp(cursor.getLong(timestampIndex));
                result.add(episode);
            }
            return result;
        } finally {
            // Closing the cursor and releasing the pooled query run even when mapping throws, so
            // neither is left held.
            cursor.close();
            statement.release();
        }
    }

    /**
     * Picks the profile's row for the series with the largest timestamp: with rows stamped 100 and
     * 250 it returns the 250 one. Ties pick an unspecified row, and no rows gives null.
     */
    @Override
    public WatchedSeriesEpisode getLastWatched(int seriesId, int profile) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM watched_episodes WHERE series_id = ? AND profile = ? ORDER BY timestamp DESC LIMIT 1", 2);
        statement.bindLong(1, seriesId);
        statement.bindLong(2, profile);
        Cursor cursor = __db.query(statement);
        try {
            int episodeIdIndex = cursor.getColumnIndexOrThrow("episode_id");
            int seriesIdIndex = cursor.getColumnIndexOrThrow("series_id");
            int watchedIndex = cursor.getColumnIndexOrThrow("watched");
            int profileIndex = cursor.getColumnIndexOrThrow("profile");
            int currentPositionIndex = cursor.getColumnIndexOrThrow("current_position");
            int timestampIndex = cursor.getColumnIndexOrThrow("timestamp");
            // moveToFirst fails on an empty result, which yields null rather than a blank entity.
            if (cursor.moveToFirst()) {
                WatchedSeriesEpisode episode = new WatchedSeriesEpisode();
                episode.setEpisodeId(cursor.getInt(episodeIdIndex));
                episode.setSeriesId(cursor.getInt(seriesIdIndex));
                episode.setWatched(cursor.getInt(watchedIndex) != 0);
                episode.setProfile(cursor.getInt(profileIndex));
                episode.setCurrentPosition(cursor.getLong(currentPositionIndex));
                episode.setTimestamp(cursor.getLong(timestampIndex));
                return episode;
            }
            return null;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Looks up one episode's record for a profile, or null; LIMIT 1 keeps only the first if
     * several match.
     */
    @Override
    public WatchedSeriesEpisode getOne(int episodeId, int profile) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM watched_episodes WHERE episode_id = ? AND profile = ? LIMIT 1", 2);
        statement.bindLong(1, episodeId);
        statement.bindLong(2, profile);
        Cursor cursor = __db.query(statement);
        try {
            int episodeIdIndex = cursor.getColumnIndexOrThrow("episode_id");
            int seriesIdIndex = cursor.getColumnIndexOrThrow("series_id");
            int watchedIndex = cursor.getColumnIndexOrThrow("watched");
            int profileIndex = cursor.getColumnIndexOrThrow("profile");
            int currentPositionIndex = cursor.getColumnIndexOrThrow("current_position");
            int timestampIndex = cursor.getColumnIndexOrThrow("timestamp");
            if (cursor.moveToFirst()) {
                WatchedSeriesEpisode episode = new WatchedSeriesEpisode();
                episode.setEpisodeId(cursor.getInt(episodeIdIndex));
                episode.setSeriesId(cursor.getInt(seriesIdIndex));
                episode.setWatched(cursor.getInt(watchedIndex) != 0);
                episode.setProfile(cursor.getInt(profileIndex));
                episode.setCurrentPosition(cursor.getLong(currentPositionIndex));
                episode.setTimestamp(cursor.getLong(timestampIndex));
                return episode;
            }
            return null;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Inserts or replaces the record in its own transaction; a failure rolls it back and rethrows.
     */
    @Override
    public void insert(WatchedSeriesEpisode episode) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfWatchedSeriesEpisode.insert(episode);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(WatchedSeriesEpisode episode) {
        __db.beginTransaction();
        try {
            __updateAdapterOfWatchedSeriesEpisode.handle(episode);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
