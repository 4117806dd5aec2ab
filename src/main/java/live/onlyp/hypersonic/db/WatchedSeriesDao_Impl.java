/*
 * Carries out WatchedSeriesDao against watched_series through a Room database handle. The
 * constructor builds three reusable adapters, for insert, delete and update, that bind a
 * WatchedSeries by position, and each public write runs one of them in its own transaction. Delete
 * and update locate the row by series_id and profile together. getOne returns the single row for a
 * series and profile, or null. getAll joins watched_series to series and returns Series objects
 * for a profile's watched entries, latest timestamp first. Every read frees its cursor and pooled
 * query in finally.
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

public final class WatchedSeriesDao_Impl extends WatchedSeriesDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfWatchedSeries;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfWatchedSeries;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfWatchedSeries;

  public WatchedSeriesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWatchedSeries = new EntityInsertionAdapter<WatchedSeries>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites a row on a key collision, so inserting an existing entry replaces
        // all five columns with the object's values.
        return "INSERT OR REPLACE INTO `watched_series`(`series_id`,`watched`,`profile`,`selected_season`,`timestamp`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WatchedSeries value) {
        stmt.bindLong(1, value.getSeriesId());
        final int _tmp;
        // The boolean is stored as 1 or 0, and getOne reads it back by testing for non-zero.
        _tmp = value.isWatched() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        stmt.bindLong(3, value.getProfile());
        stmt.bindLong(4, value.getSelectedSeason());
        stmt.bindLong(5, value.getTimestamp());
      }
    };
    this.__deletionAdapterOfWatchedSeries = new EntityDeletionOrUpdateAdapter<WatchedSeries>(__db) {
      @Override
      public String createQuery() {
        // Both series_id and profile must match, so deleting one profile's entry leaves the same
        // series recorded for other profiles. Position 1 is the series id and position 2 is the
        // profile.
        return "DELETE FROM `watched_series` WHERE `series_id` = ? AND `profile` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WatchedSeries value) {
        stmt.bindLong(1, value.getSeriesId());
        stmt.bindLong(2, value.getProfile());
      }
    };
    this.__updateAdapterOfWatchedSeries = new EntityDeletionOrUpdateAdapter<WatchedSeries>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT halts on constraint failure.
        return "UPDATE OR ABORT `watched_series` SET `series_id` = ?,`watched` = ?,`profile` = ?,`selected_season` = ?,`timestamp` = ? WHERE `series_id` = ? AND `profile` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WatchedSeries value) {
        // Positions 1 to 5 follow the SET order in createQuery.
        stmt.bindLong(1, value.getSeriesId());
        final int _tmp;
        _tmp = value.isWatched() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        stmt.bindLong(3, value.getProfile());
        stmt.bindLong(4, value.getSelectedSeason());
        stmt.bindLong(5, value.getTimestamp());
        // Binds the WHERE values, equal to the first and third SET values.
        stmt.bindLong(6, value.getSeriesId());
        stmt.bindLong(7, value.getProfile());
      }
    };
  }

  @Override
  public List<Series> getAll(int profile) {
    // An implicit join on series_id that keeps only rows with watched = 1 for the bound profile,
    // latest timestamp first. For example, entries with timestamps 300, 100 and 200 come back in
    // the order 300, 200, 100.
    final String _sql = "SELECT * FROM series JOIN watched_series WHERE watched_series.watched = 1 AND watched_series.series_id = series.series_id AND watched_series.profile = ? ORDER BY watched_series.timestamp DESC";
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profile);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Each column index is resolved by name once, before the loop. A name missing from the
      // result throws, and the finally block still closes the cursor and releases the query.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNum = _cursor.getColumnIndexOrThrow("num");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfSeriesId = _cursor.getColumnIndexOrThrow("series_id");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("category_id");
      final int _cursorIndexOfCover = _cursor.getColumnIndexOrThrow("cover");
      final int _cursorIndexOfPlot = _cursor.getColumnIndexOrThrow("plot");
      final int _cursorIndexOfCast = _cursor.getColumnIndexOrThrow("cast");
      final int _cursorIndexOfDirector = _cursor.getColumnIndexOrThrow("director");
      final int _cursorIndexOfGenre = _cursor.getColumnIndexOrThrow("genre");
      final int _cursorIndexOfReleaseDate = _cursor.getColumnIndexOrThrow("release_date");
      final int _cursorIndexOfLastModified = _cursor.getColumnIndexOrThrow("last_modified");
      final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("rating");
      final int _cursorIndexOfBackdrop = _cursor.getColumnIndexOrThrow("backdrop");
      final int _cursorIndexOfTrailer = _cursor.getColumnIndexOrThrow("trailer");
      // Both tables have a series_id column, so this lookup resolves to one of them. Because the
      // join requires the two values to be equal, either column yields the same id.
      final int _cursorIndexOfSeriesId_1 = _cursor.getColumnIndexOrThrow("series_id");
      final List<Series> _result = new ArrayList<Series>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Series _item;
        _item = new Series();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpNum;
        _tmpNum = _cursor.getInt(_cursorIndexOfNum);
        _item.setNum(_tmpNum);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final int _tmpSeriesId;
        _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
        _item.setSeriesId(_tmpSeriesId);
        final int _tmpCategoryId;
        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        _item.setCategoryId(_tmpCategoryId);
        final String _tmpCover;
        _tmpCover = _cursor.getString(_cursorIndexOfCover);
        _item.setCover(_tmpCover);
        final String _tmpPlot;
        _tmpPlot = _cursor.getString(_cursorIndexOfPlot);
        _item.setPlot(_tmpPlot);
        final String _tmpCast;
        _tmpCast = _cursor.getString(_cursorIndexOfCast);
        _item.setCast(_tmpCast);
        final String _tmpDirector;
        _tmpDirector = _cursor.getString(_cursorIndexOfDirector);
        _item.setDirector(_tmpDirector);
        final String _tmpGenre;
        _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
        _item.setGenre(_tmpGenre);
        final String _tmpReleaseDate;
        _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
        _item.setReleaseDate(_tmpReleaseDate);
        final Long _tmpLastModified;
        // last_modified may be NULL, so it is read into a boxed Long. A null stays null when it
        // reaches Converters.fromTimestamp.
        if (_cursor.isNull(_cursorIndexOfLastModified)) {
          _tmpLastModified = null;
        } else {
          _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
        }
        _item.setLastModified(Converters.fromTimestamp(_tmpLastModified));
        final float _tmpRating;
        _tmpRating = _cursor.getFloat(_cursorIndexOfRating);
        _item.setRating(_tmpRating);
        final String _tmpBackdrop;
        _tmpBackdrop = _cursor.getString(_cursorIndexOfBackdrop);
        _item.setBackdrop(_tmpBackdrop);
        final String _tmpTrailer;
        _tmpTrailer = _cursor.getString(_cursorIndexOfTrailer);
        _item.setTrailer(_tmpTrailer);
        final int _tmpSeriesId_1;
        _tmpSeriesId_1 = _cursor.getInt(_cursorIndexOfSeriesId_1);
        _item.setSeriesId(_tmpSeriesId_1);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public WatchedSeries getOne(int series_id, int profile) {
    // The series id is bound at position 1 and the profile at position 2. LIMIT 1 returns at most
    // one row.
    final String _sql = "SELECT * FROM watched_series WHERE series_id = ? AND profile = ? LIMIT 1";
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, series_id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, profile);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSeriesId = _cursor.getColumnIndexOrThrow("series_id");
      final int _cursorIndexOfWatched = _cursor.getColumnIndexOrThrow("watched");
      final int _cursorIndexOfProfile = _cursor.getColumnIndexOrThrow("profile");
      final int _cursorIndexOfSelectedSeason = _cursor.getColumnIndexOrThrow("selected_season");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final WatchedSeries _result;
      // moveToFirst is false when nothing matches, so callers receive null and must check for it.
      if(_cursor.moveToFirst()) {
        _result = new WatchedSeries();
        final int _tmpSeriesId;
        _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
        _result.setSeriesId(_tmpSeriesId);
        final boolean _tmpWatched;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfWatched);
        // Any non-zero stored value reads as watched: 1 gives true and 0 gives false.
        _tmpWatched = _tmp != 0;
        _result.setWatched(_tmpWatched);
        final int _tmpProfile;
        _tmpProfile = _cursor.getInt(_cursorIndexOfProfile);
        _result.setProfile(_tmpProfile);
        final int _tmpSelectedSeason;
        _tmpSelectedSeason = _cursor.getInt(_cursorIndexOfSelectedSeason);
        _result.setSelectedSeason(_tmpSelectedSeason);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _result.setTimestamp(_tmpTimestamp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(WatchedSeries watchedSeries) {
    // The insert commits only if the adapter returns without throwing. Otherwise endTransaction
    // rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfWatchedSeries.insert(watchedSeries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(WatchedSeries watchedSeries) {
    __db.beginTransaction();
    try {
      // Removes only the row for this series and profile. If no row matches, nothing is deleted
      // and no error is raised.
      __deletionAdapterOfWatchedSeries.handle(watchedSeries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(WatchedSeries watchedSeries) {
    __db.beginTransaction();
    try {
      // Rewrites the matching row's columns from the object. With no matching row nothing changes.
      // A constraint failure throws before setTransactionSuccessful, so nothing is committed.
      __updateAdapterOfWatchedSeries.handle(watchedSeries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
