package live.onlyp.hypersonic.db;

import android.database.Cursor;

import b1.d;

import c1.e_2;

import java.util.ArrayList;
import java.util.List;

import y0.b_2;
import y0.c_2;
import y0.h_2;
import y0.j_2;

/**
 * Hand-written mirror of watched_seasons; bind indexes follow each SQL string's column order.
 */
public final class WatchedSeriesSeasonDao_Impl extends WatchedSeriesSeasonDao {
    private final h_2 __db;
    private final b_2 __deletionAdapterOfWatchedSeriesSeason;
    private final c_2 __insertionAdapterOfWatchedSeriesSeason;
    private final b_2 __updateAdapterOfWatchedSeriesSeason;

    public WatchedSeriesSeasonDao_Impl(h_2 roomDatabaseHandle) {
        __db = roomDatabaseHandle;
        // Insert replaces on key conflict, so re-inserting a season overwrites its flag.
        __insertionAdapterOfWatchedSeriesSeason = new c_2(roomDatabaseHandle) {
            @Override
            public void bind(d statement, Object entity) {
                bind(statement, (WatchedSeriesSeason) entity);
            }

            public void bind(d statement, WatchedSeriesSeason entity) {
                ((e_2) statement).c(1, entity.getSeriesId());
                ((e_2) statement).c(2, entity.getSeasonNumber());
                ((e_2) statement).c(3, entity.isWatched() ? 1L : 0L);
                ((e_2) statement).c(4, entity.getProfile());
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `watched_seasons`(`series_id`,`season_number`,`watched`,`profile`) VALUES (?,?,?,?)";
            }
        };
        __deletionAdapterOfWatchedSeriesSeason = new b_2(roomDatabaseHandle) {
            @Override
            public void bind(d statement, Object entity) {
                bind(statement, (WatchedSeriesSeason) entity);
            }

            public void bind(d statement, WatchedSeriesSeason entity) {
                ((e_2) statement).c(1, entity.getSeriesId());
                ((e_2) statement).c(2, entity.getSeasonNumber());
                ((e_2) statement).c(3, entity.getProfile());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `watched_seasons` WHERE `series_id` = ? AND `season_number` = ? AND `profile` = ?";
            }
        };
        __updateAdapterOfWatchedSeriesSeason = new b_2(roomDatabaseHandle) {
            @Override
            public void bind(d statement, Object entity) {
                bind(statement, (WatchedSeriesSeason) entity);
            }

            // Parameters 5 to 7 repeat the series, season and profile for WHERE; the other four
            // follow the SET list.
            public void bind(d statement, WatchedSeriesSeason entity) {
                ((e_2) statement).c(1, entity.getSeriesId());
                ((e_2) statement).c(2, entity.getSeasonNumber());
                ((e_2) statement).c(3, entity.isWatched() ? 1L : 0L);
                ((e_2) statement).c(4, entity.getProfile());
                ((e_2) statement).c(5, entity.getSeriesId());
                ((e_2) statement).c(6, entity.getSeasonNumber());
                ((e_2) statement).c(7, entity.getProfile());
            }

            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `watched_seasons` SET `series_id` = ?,`season_number` = ?,`watched` = ?,`profile` = ? WHERE `series_id` = ? AND `season_number` = ? AND `profile` = ?";
            }
        };
    }

    @Override
    public void delete(WatchedSeriesSeason season) {
        __db.beginTransaction();
        try {
            __deletionAdapterOfWatchedSeriesSeason.handle(season);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<WatchedSeriesSeason> getAll(int profile) {
        j_2 statement = j_2.a(1, "SELECT * FROM watched_seasons WHERE profile = ?");
        statement.b(1, profile);
        Cursor cursor = __db.query(statement);
        try {
            int seriesIdIndex = cursor.getColumnIndexOrThrow("series_id");
            int seasonNumberIndex = cursor.getColumnIndexOrThrow("season_number");
            int watchedIndex = cursor.getColumnIndexOrThrow("watched");
            int profileIndex = cursor.getColumnIndexOrThrow("profile");
            // An empty result gives an empty list, never null.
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
            cursor.close();
            statement.e();
        }
    }

    @Override
    public WatchedSeriesSeason getOne(int seriesId, int seasonNumber, int profile) {
        // All three parameters are bound in the order series, season, profile to match the
        // placeholders.
        j_2 statement = j_2.a(3, "SELECT * FROM watched_seasons WHERE series_id = ? AND season_number = ? AND profile = ? LIMIT 1");
        statement.b(1, seriesId);
        statement.b(2, seasonNumber);
        statement.b(3, profile);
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
            statement.e();
        }
    }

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
