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
 * Hand-written mirror of the columns in watched_episodes; bind indexes must match the column order
 * in each SQL string.
 */
public final class WatchedSeriesEpisodeDao_Impl extends WatchedSeriesEpisodeDao {
    private final h_2 __db;
    private final b_2 __deletionAdapterOfWatchedSeriesEpisode;
    private final c_2 __insertionAdapterOfWatchedSeriesEpisode;
    private final b_2 __updateAdapterOfWatchedSeriesEpisode;

    public WatchedSeriesEpisodeDao_Impl(h_2 roomDatabaseHandle) {
        __db = roomDatabaseHandle;
        // Insert replaces any row with a conflicting key, so calling insert on an existing episode
        // overwrites its progress instead of failing.
        __insertionAdapterOfWatchedSeriesEpisode = new c_2(roomDatabaseHandle) {
            @Override
            public void bind(d statement, Object entity) {
                bind(statement, (WatchedSeriesEpisode) entity);
            }

            // Booleans are stored as 1 or 0 since SQLite has no boolean type; readers treat any
            // nonzero value as true.
            public void bind(d statement, WatchedSeriesEpisode entity) {
                ((e_2) statement).c(1, entity.getEpisodeId());
                ((e_2) statement).c(2, entity.getSeriesId());
                ((e_2) statement).c(3, entity.isWatched() ? 1L : 0L);
                ((e_2) statement).c(4, entity.getProfile());
                ((e_2) statement).c(5, entity.getCurrentPosition());
                ((e_2) statement).c(6, entity.getTimestamp());
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `watched_episodes`(`episode_id`,`series_id`,`watched`,`profile`,`current_position`,`timestamp`) VALUES (?,?,?,?,?,?)";
            }
        };
        __deletionAdapterOfWatchedSeriesEpisode = new b_2(roomDatabaseHandle) {
            @Override
            public void bind(d statement, Object entity) {
                bind(statement, (WatchedSeriesEpisode) entity);
            }

            // Delete matches on episode_id alone, so it removes that episode's row for every
            // profile, not only the entity's own.
            public void bind(d statement, WatchedSeriesEpisode entity) {
                ((e_2) statement).c(1, entity.getEpisodeId());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `watched_episodes` WHERE `episode_id` = ?";
            }
        };
        __updateAdapterOfWatchedSeriesEpisode = new b_2(roomDatabaseHandle) {
            @Override
            public void bind(d statement, Object entity) {
                bind(statement, (WatchedSeriesEpisode) entity);
            }

            // Parameter 7 repeats the episode id for the WHERE clause; parameters 1 to 6 follow
            // the SET list order.
            public void bind(d statement, WatchedSeriesEpisode entity) {
                ((e_2) statement).c(1, entity.getEpisodeId());
                ((e_2) statement).c(2, entity.getSeriesId());
                ((e_2) statement).c(3, entity.isWatched() ? 1L : 0L);
                ((e_2) statement).c(4, entity.getProfile());
                ((e_2) statement).c(5, entity.getCurrentPosition());
                ((e_2) statement).c(6, entity.getTimestamp());
                ((e_2) statement).c(7, entity.getEpisodeId());
            }

            @Override
            public String createQuery() {
                // The update keys on episode_id only, so with several profiles sharing an episode
                // every one of their rows is overwritten with this entity's values, including its
                // profile.
                return "UPDATE OR ABORT `watched_episodes` SET `episode_id` = ?,`series_id` = ?,`watched` = ?,`profile` = ?,`current_position` = ?,`timestamp` = ? WHERE `episode_id` = ?";
            }
        };
    }

    @Override
    public void delete(WatchedSeriesEpisode episode) {
        // Each write runs in its own transaction; endTransaction without setTransactionSuccessful
        // rolls back, which is what happens if handle throws.
        __db.beginTransaction();
        try {
            __deletionAdapterOfWatchedSeriesEpisode.handle(episode);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<WatchedSeriesEpisode> getAll(int profile) {
        // The first argument to j_2.a is the number of bound parameters and must equal the count
        // of question marks.
        j_2 statement = j_2.a(1, "SELECT * FROM watched_episodes WHERE profile = ?");
        statement.b(1, profile);
        Cursor cursor = __db.query(statement);
        try {
            int episodeIdIndex = cursor.getColumnIndexOrThrow("episode_id");
            int seriesIdIndex = cursor.getColumnIndexOrThrow("series_id");
            int watchedIndex = cursor.getColumnIndexOrThrow("watched");
            int profileIndex = cursor.getColumnIndexOrThrow("profile");
            int currentPositionIndex = cursor.getColumnIndexOrThrow("current_position");
            int timestampIndex = cursor.getColumnIndexOrThrow("timestamp");
            // Sizing from getCount avoids list growth; an empty result yields an empty list, never
            // null.
            ArrayList<WatchedSeriesEpisode> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                WatchedSeriesEpisode episode = new WatchedSeriesEpisode();
                episode.setEpisodeId(cursor.getInt(episodeIdIndex));
                episode.setSeriesId(cursor.getInt(seriesIdIndex));
                // setWatched(true) stamps the current time, so timestamp must be set after it, as
                // below, or the stored value would be lost.
                episode.setWatched(cursor.getInt(watchedIndex) != 0);
                episode.setProfile(cursor.getInt(profileIndex));
                episode.setCurrentPosition(cursor.getLong(currentPositionIndex));
                episode.setTimestamp(cursor.getLong(timestampIndex));
                result.add(episode);
            }
            return result;
        } finally {
            cursor.close();
            // The query object is released after the cursor closes, even when reading throws.
            statement.e();
        }
    }

    @Override
    public WatchedSeriesEpisode getLastWatched(int seriesId, int profile) {
        // Newest timestamp wins; rows never marked watched still carry whatever timestamp was
        // stored, so they can be returned too.
        j_2 statement = j_2.a(2, "SELECT * FROM watched_episodes WHERE series_id = ? AND profile = ? ORDER BY timestamp DESC LIMIT 1");
        statement.b(1, seriesId);
        statement.b(2, profile);
        Cursor cursor = __db.query(statement);
        try {
            int episodeIdIndex = cursor.getColumnIndexOrThrow("episode_id");
            int seriesIdIndex = cursor.getColumnIndexOrThrow("series_id");
            int watchedIndex = cursor.getColumnIndexOrThrow("watched");
            int profileIndex = cursor.getColumnIndexOrThrow("profile");
            int currentPositionIndex = cursor.getColumnIndexOrThrow("current_position");
            int timestampIndex = cursor.getColumnIndexOrThrow("timestamp");
            // No matching row gives null rather than an exception.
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
            statement.e();
        }
    }

    @Override
    public WatchedSeriesEpisode getOne(int episodeId, int profile) {
        // LIMIT 1 guards against duplicates since episode_id alone does not separate profiles.
        j_2 statement = j_2.a(2, "SELECT * FROM watched_episodes WHERE episode_id = ? AND profile = ? LIMIT 1");
        statement.b(1, episodeId);
        statement.b(2, profile);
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
            statement.e();
        }
    }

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
