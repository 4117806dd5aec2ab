/*
 * Carries out the season DAO against the watched_seasons table through Room. Three adapters built
 * in the constructor pair SQL with bind methods, and insert, update and delete each run one inside
 * a transaction. Unlike the episode table, updates and deletes match rows on series id, season
 * number and profile together. Reads map cursor rows into new entities, then close the cursor and
 * release the pooled query in finally.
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

public final class WatchedSeriesSeasonDao_Impl extends WatchedSeriesSeasonDao {
    private final RoomDatabase __db;
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfWatchedSeriesSeason;
    private final EntityInsertionAdapter __insertionAdapterOfWatchedSeriesSeason;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfWatchedSeriesSeason;

    public WatchedSeriesSeasonDao_Impl(RoomDatabase roomDatabaseHandle) {
        __db = roomDatabaseHandle;
        // Writes all four columns; OR REPLACE overwrites a row that clashes on a unique key
        // instead of failing.
        __insertionAdapterOfWatchedSeriesSeason = new EntityInsertionAdapter(roomDatabaseHandle) {
            // Casts and forwards to the typed bind; any other entity type throws
            // ClassCastException.
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                bind(statement, (WatchedSeriesSeason) entity);
            }

            public void bind(SupportSQLiteStatement statement, WatchedSeriesSeason entity) {
                statement.bindLong(1, entity.getSeriesId());
                statement.bindLong(2, entity.getSeasonNumber());
                // Stored as 1 or 0; the reads treat any nonzero value as watched.
                statement.bindLong(3, entity.isWatched() ? 1L : 0L);
                statement.bindLong(4, entity.getProfile());
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `watched_seasons`(`series_id`,`season_number`,`watched`,`profile`) VALUES (?,?,?,?)";
            }
        };
        // Deletes only the row matching all three of series id, season number and profile, so
        // other profiles' records for that season stay.
        __deletionAdapterOfWatchedSeriesSeason = new EntityDeletionOrUpdateAdapter(roomDatabaseHandle) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                bind(statement, (WatchedSeriesSeason) entity);
            }

            public void bind(SupportSQLiteStatement statement, WatchedSeriesSeason entity) {
                statement.bindLong(1, entity.getSeriesId());
                statement.bindLong(2, entity.getSeasonNumber());
                statement.bindLong(3, entity.getProfile());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `watched_seasons` WHERE `series_id` = ? AND `season_number` = ? AND `profile` = ?";
            }
        };
        // Matches on the same three columns as delete; the SET list writes those columns back with
        // the same values, so in effect only watched changes.
        __updateAdapterOfWatchedSeriesSeason = new EntityDeletionOrUpdateAdapter(roomDatabaseHandle) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                bind(statement, (WatchedSeriesSeason) entity);
            }

            // Parameters 5 to 7 repeat the series, season and profile for WHERE; the other four
            // follow the SET list.
            public void bind(SupportSQLiteStatement statement, WatchedSeriesSeason entity) {
                statement.bindLong(1, entity.getSeriesId());
                statement.bindLong(2, entity.getSeasonNumber());
                statement.bindLong(3, entity.isWatched() ? 1L : 0L);
                statement.bindLong(4, entity.getProfile());
                statement.bindLong(5, entity.getSeriesId());
                statement.bindLong(6, entity.getSeasonNumber());
                statement.bindLong(7, entity.getProfile());
            }

            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation undo this statement and throw, so the
                // caller's transaction ends without being marked successful.
                return "UPDATE OR ABORT `watched_seasons` SET `series_id` = ?,`season_number` = ?,`watched` = ?,`profile` = ? WHERE `series_id` = ? AND `season_number` = ? AND `profile` = ?";
            }
        };
    }

    @Override
    public void delete(WatchedSeriesSeason season) {
        // A thrown exception skips setTransactionSuccessful, so endTransaction rolls back;
        // deleting a season with no stored row changes nothing.
        __db.beginTransaction();
        try {
            __deletionAdapterOfWatchedSeriesSeason.handle(season);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns all of the profile's season records, or an empty list; the acquire count 1 matches
     * the single placeholder.
     */
    @Override
    public List<WatchedSeriesSeason> getAll(int profile) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM watched_seasons WHERE profile = ?", 1);
        statement.bindLong(1, profile);
        Cursor cursor = __db.query(statement);
        try {
            // Indexes are looked up by name once; a missing column throws
            // IllegalArgumentException.
            int seriesIdIndex = cursor.getColumnIndexOrThrow("series_id");
            int seasonNumberIndex = cursor.getColumnIndexOrThrow("season_number");
            int watchedIndex = cursor.getColumnIndexOrThrow("watched");
            int profileIndex = cursor.getColumnIndexOrThrow("profile");
            ArrayList<WatchedSeriesSeason> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                WatchedSeriesSeason watchedSeriesSeason = new WatchedSeriesSeason();
                watchedSeriesSeason.setSeriesId(cursor.getInt(seriesIdIndex));
                watchedSeriesSeason.setSeasonNumber(cursor.getInt(seasonNumberIndex));
                watchedSeriesSeason.setWatched(cursor.getInt(watchedIndex) != 0);
                watchedSeriesSeason.setProfile(cursor.getInt(profileIndex));
                result.add(watchedSeriesSeason);
            }
            return result;
        } finally {
            // Runs even if mapping throws, so the cursor is closed and the query goes back to
            // Room's pool.
            cursor.close();
            statement.release();
        }
    }

    /**
     * Binds series, season and profile in placeholder order and returns the first match, or null
     * when moveToFirst finds no row.
     */
    @Override
    public WatchedSeriesSeason getOne(int seriesId, int seasonNumber, int profile) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM watched_seasons WHERE series_id = ? AND season_number = ? AND profile = ? LIMIT 1", 3);
        statement.bindLong(1, seriesId);
        statement.bindLong(2, seasonNumber);
        statement.bindLong(3, profile);
        Cursor cursor = __db.query(statement);
        try {
            int seriesIdIndex = cursor.getColumnIndexOrThrow("series_id");
            int seasonNumberIndex = cursor.getColumnIndexOrThrow("season_number");
            int watchedIndex = cursor.getColumnIndexOrThrow("watched");
            int profileIndex = cursor.getColumnIndexOrThrow("profile");
            if (cursor.moveToFirst()) {
                WatchedSeriesSeason watchedSeriesSeason = new WatchedSeriesSeason();
                watchedSeriesSeason.setSeriesId(cursor.getInt(seriesIdIndex));
                watchedSeriesSeason.setSeasonNumber(cursor.getInt(seasonNumberIndex));
                watchedSeriesSeason.setWatched(cursor.getInt(watchedIndex) != 0);
                watchedSeriesSeason.setProfile(cursor.getInt(profileIndex));
                return watchedSeriesSeason;
            }
            return null;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Inserts or replaces in its own transaction; a failure rolls back and rethrows.
     */
    @Override
    public void insert(WatchedSeriesSeason season) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfWatchedSeriesSeason.insert(season);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * The row count from handle is discarded, so updating a season that has no stored row is
     * silently a no-op.
     */
    @Override
    public void update(WatchedSeriesSeason season) {
        __db.beginTransaction();
        try {
            __updateAdapterOfWatchedSeriesSeason.handle(season);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
