/*
 * Maps rows of the favorite_series table to and from FavoriteSeries objects, and joins that table
 * with series to list the series a profile has marked as favorite. Writes use three statement
 * adapters built once in the constructor, and each write runs inside its own transaction. Reads
 * bind their arguments to a pooled RoomSQLiteQuery, copy every cursor row into a new object, then
 * close the cursor and release the query in a finally block. The favorite flag is stored as 1 or 0
 * and read back as true for any nonzero value. The three joined listings share one row mapping and
 * differ only in their ORDER BY.
 */
package live.onlyp.hypersonic.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.sqlite.db.framework.FrameworkSQLiteProgram;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class FavoriteSeriesDao_Impl extends FavoriteSeriesDao {
  /**
   * Database that every statement, query and transaction below runs against; it is set once in the
   * constructor.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole FavoriteSeries with INSERT OR REPLACE, so an existing row that clashes on a
   * unique key is replaced by the new one instead of causing an error.
   */
  private final EntityInsertionAdapter<FavoriteSeries> __insertionAdapterOfFavoriteSeries;

  /**
   * Deletes by series_id only, because profile is not in its WHERE clause, so one call removes the
   * rows for that series under every profile.
   */
  private final EntityDeletionOrUpdateAdapter<FavoriteSeries> __deletionAdapterOfFavoriteSeries;

  /**
   * Rewrites all three columns of the rows whose series_id equals the entity's.
   */
  private final EntityDeletionOrUpdateAdapter<FavoriteSeries> __updateAdapterOfFavoriteSeries;

  public FavoriteSeriesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavoriteSeries = new EntityInsertionAdapter<FavoriteSeries>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the placeholder order that bind must follow: series_id is 1,
        // favorite is 2 and profile is 3.
        return "INSERT OR REPLACE INTO `favorite_series`(`series_id`,`favorite`,`profile`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, FavoriteSeries entity) {
        // The cast succeeds only when the statement is a FrameworkSQLiteProgram; any other
        // SupportSQLiteStatement implementation makes it throw ClassCastException.
        FrameworkSQLiteProgram statementDb = ((FrameworkSQLiteProgram)statement);
        statementDb.bindLong(1, entity.getSeriesId());
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        final int _tmp = entity.isFavorite() ? 1 : 0;
        statementDb.bindLong(2, _tmp);
        statementDb.bindLong(3, entity.getProfile());
      }
    };
    this.__deletionAdapterOfFavoriteSeries = new EntityDeletionOrUpdateAdapter<FavoriteSeries>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `favorite_series` WHERE `series_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, FavoriteSeries entity) {
        FrameworkSQLiteProgram statementDb = ((FrameworkSQLiteProgram)statement);
        // Only the series id is bound, matching the single placeholder in the DELETE.
        statementDb.bindLong(1, entity.getSeriesId());
      }
    };
    this.__updateAdapterOfFavoriteSeries = new EntityDeletionOrUpdateAdapter<FavoriteSeries>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint clash such as a series_id already held by another row aborts
        // this statement and throws, instead of replacing that other row.
        return "UPDATE OR ABORT `favorite_series` SET `series_id` = ?,`favorite` = ?,`profile` = ? WHERE `series_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, FavoriteSeries entity) {
        FrameworkSQLiteProgram statementDb = ((FrameworkSQLiteProgram)statement);
        // Placeholders 1 to 3 carry the new values and 4 selects the row, and both series_id slots
        // come from getSeriesId(). For example, seriesId 42, favorite true and profile 3 bind 42,
        // 1, 3, 42. An update can therefore change favorite and profile but never move a row to a
        // different series_id.
        statementDb.bindLong(1, entity.getSeriesId());
        final int _tmp = entity.isFavorite() ? 1 : 0;
        statementDb.bindLong(2, _tmp);
        statementDb.bindLong(3, entity.getProfile());
        statementDb.bindLong(4, entity.getSeriesId());
      }
    };
  }

  @Override
  public void insert(final FavoriteSeries favoriteSeries) {
    // If setTransactionSuccessful is not reached before endTransaction, the write is rolled back.
    // An exception from the adapter therefore leaves the table unchanged and passes on to the
    // caller.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFavoriteSeries.insert(favoriteSeries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final FavoriteSeries favoriteSeries) {
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed, and that count is discarded, so deleting a
      // series that has no row is silently a no-op.
      __deletionAdapterOfFavoriteSeries.handle(favoriteSeries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final FavoriteSeries favoriteSeries) {
    __db.beginTransaction();
    try {
      // If no row has this series_id, nothing is updated and no error is raised, because the
      // affected-row count from handle is ignored.
      __updateAdapterOfFavoriteSeries.handle(favoriteSeries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<FavoriteSeries> getAll(final int profile) {
    final String _sql = "SELECT * FROM favorite_series WHERE profile = ?";
    // acquire takes a query object sized for one argument from Room's shared pool. The release in
    // the finally block hands it back, so the object must not be touched after this method
    // returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profile);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if the result lacks one of the columns.
      final int _cursorIndexOfSeriesId = _cursor.getColumnIndexOrThrow("series_id");
      final int _cursorIndexOfFavorite = _cursor.getColumnIndexOrThrow("favorite");
      final int _cursorIndexOfProfile = _cursor.getColumnIndexOrThrow("profile");
      // The list is presized from the row count. A profile with no rows gets an empty list, never
      // null.
      final List<FavoriteSeries> _result = new ArrayList<FavoriteSeries>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FavoriteSeries _item;
        _item = new FavoriteSeries();
        final int _tmpSeriesId;
        _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
        _item.setSeriesId(_tmpSeriesId);
        final boolean _tmpFavorite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFavorite);
        // Any stored nonzero value, such as 2, reads back as true, which mirrors the 1/0 encoding
        // used by the writers.
        _tmpFavorite = _tmp != 0;
        _item.setFavorite(_tmpFavorite);
        final int _tmpProfile;
        _tmpProfile = _cursor.getInt(_cursorIndexOfProfile);
        _item.setProfile(_tmpProfile);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool, on both the normal and
      // the exception path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public FavoriteSeries getOne(final int seriesId, final int profile) {
    // No ORDER BY goes with LIMIT 1, so if several rows matched the same series and profile, which
    // one comes back is not defined.
    final String _sql = "SELECT * FROM favorite_series WHERE series_id = ? AND profile = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, seriesId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, profile);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSeriesId = _cursor.getColumnIndexOrThrow("series_id");
      final int _cursorIndexOfFavorite = _cursor.getColumnIndexOrThrow("favorite");
      final int _cursorIndexOfProfile = _cursor.getColumnIndexOrThrow("profile");
      final FavoriteSeries _result;
      // moveToFirst is false on an empty result, and that is how a missing favorite becomes a null
      // return, so callers must check for null.
      if (_cursor.moveToFirst()) {
        _result = new FavoriteSeries();
        final int _tmpSeriesId;
        _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
        _result.setSeriesId(_tmpSeriesId);
        final boolean _tmpFavorite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFavorite);
        _tmpFavorite = _tmp != 0;
        _result.setFavorite(_tmpFavorite);
        final int _tmpProfile;
        _tmpProfile = _cursor.getInt(_cursorIndexOfProfile);
        _result.setProfile(_tmpProfile);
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
  public List<Series> getAllWithData(final int profile) {
    // Although this is a LEFT JOIN, the WHERE clause tests favorite_series columns, which are NULL
    // for series with no matching row. Those series are dropped, so a series is listed only if
    // this profile has a row for it with favorite = 1. A series with several such rows appears
    // once per row. Columns are aliased to bare names so the lookups below match, and `cast` is
    // quoted because CAST is an SQL keyword. With no ORDER BY, the row order is whatever SQLite
    // produces.
    final String _sql = "SELECT series.id as id, series.num as num, series.name as name, series.series_id as series_id, series.category_id as category_id, series.cover as cover, series.plot as plot, series.`cast` as `cast`, series.director as director, series.genre as genre, series.release_date as release_date, series.last_modified as last_modified, series.rating as rating, series.backdrop as backdrop, series.trailer as trailer FROM series LEFT JOIN favorite_series ON series.series_id = favorite_series.series_id WHERE favorite = 1 AND favorite_series.profile = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profile);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Only series columns are selected, so a name like series_id resolves to the series table's
      // value even though favorite_series has a column of the same name.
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
      // A profile with no matching favorites yields an empty list rather than null.
      final List<Series> _result = new ArrayList<Series>(_cursor.getCount());
      while (_cursor.moveToNext()) {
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
        final Date _tmpLastModified;
        final Long _tmp;
        // last_modified is read as a nullable Long so that a NULL column reaches
        // Converters.fromTimestamp as null rather than as 0.
        if (_cursor.isNull(_cursorIndexOfLastModified)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfLastModified);
        }
        // Turning the stored number into a Date is left to Converters, which also decides what a
        // null timestamp becomes.
        _tmpLastModified = Converters.fromTimestamp(_tmp);
        _item.setLastModified(_tmpLastModified);
        final float _tmpRating;
        _tmpRating = _cursor.getFloat(_cursorIndexOfRating);
        _item.setRating(_tmpRating);
        final String _tmpBackdrop;
        _tmpBackdrop = _cursor.getString(_cursorIndexOfBackdrop);
        _item.setBackdrop(_tmpBackdrop);
        final String _tmpTrailer;
        _tmpTrailer = _cursor.getString(_cursorIndexOfTrailer);
        _item.setTrailer(_tmpTrailer);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup matches getAll: the cursor is closed first, then the pooled query object is
      // released.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Series> getAllWithDataAZ(final int profile) {
    // Uses the same filter, join and row mapping as getAllWithData, but sorts by series.name in
    // ascending order with the UNICODE collation instead of SQLite's default byte-wise BINARY
    // comparison.
    final String _sql = "SELECT series.id as id, series.num as num, series.name as name, series.series_id as series_id, series.category_id as category_id, series.cover as cover, series.plot as plot, series.`cast` as `cast`, series.director as director, series.genre as genre, series.release_date as release_date, series.last_modified as last_modified, series.rating as rating, series.backdrop as backdrop, series.trailer as trailer FROM series LEFT JOIN favorite_series ON series.series_id = favorite_series.series_id WHERE favorite = 1 AND favorite_series.profile = ? ORDER BY series.name COLLATE UNICODE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profile);
    final Cursor _cursor = __db.query(_statement);
    try {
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
      final List<Series> _result = new ArrayList<Series>(_cursor.getCount());
      while (_cursor.moveToNext()) {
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
        final Date _tmpLastModified;
        final Long _tmp;
        // A NULL last_modified is handled as in getAllWithData and passed on as null.
        if (_cursor.isNull(_cursorIndexOfLastModified)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfLastModified);
        }
        _tmpLastModified = Converters.fromTimestamp(_tmp);
        _item.setLastModified(_tmpLastModified);
        final float _tmpRating;
        _tmpRating = _cursor.getFloat(_cursorIndexOfRating);
        _item.setRating(_tmpRating);
        final String _tmpBackdrop;
        _tmpBackdrop = _cursor.getString(_cursorIndexOfBackdrop);
        _item.setBackdrop(_tmpBackdrop);
        final String _tmpTrailer;
        _tmpTrailer = _cursor.getString(_cursorIndexOfTrailer);
        _item.setTrailer(_tmpTrailer);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Series> getAllWithDataZA(final int profile) {
    // Identical to getAllWithDataAZ except that the name ordering is descending.
    final String _sql = "SELECT series.id as id, series.num as num, series.name as name, series.series_id as series_id, series.category_id as category_id, series.cover as cover, series.plot as plot, series.`cast` as `cast`, series.director as director, series.genre as genre, series.release_date as release_date, series.last_modified as last_modified, series.rating as rating, series.backdrop as backdrop, series.trailer as trailer FROM series LEFT JOIN favorite_series ON series.series_id = favorite_series.series_id WHERE favorite = 1 AND favorite_series.profile = ? ORDER BY series.name COLLATE UNICODE DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profile);
    final Cursor _cursor = __db.query(_statement);
    try {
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
      final List<Series> _result = new ArrayList<Series>(_cursor.getCount());
      while (_cursor.moveToNext()) {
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
        final Date _tmpLastModified;
        final Long _tmp;
        // A NULL last_modified is again passed on as null, not 0.
        if (_cursor.isNull(_cursorIndexOfLastModified)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfLastModified);
        }
        _tmpLastModified = Converters.fromTimestamp(_tmp);
        _item.setLastModified(_tmpLastModified);
        final float _tmpRating;
        _tmpRating = _cursor.getFloat(_cursorIndexOfRating);
        _item.setRating(_tmpRating);
        final String _tmpBackdrop;
        _tmpBackdrop = _cursor.getString(_cursorIndexOfBackdrop);
        _item.setBackdrop(_tmpBackdrop);
        final String _tmpTrailer;
        _tmpTrailer = _cursor.getString(_cursorIndexOfTrailer);
        _item.setTrailer(_tmpTrailer);
        _result.add(_item);
      }
      // The list keeps the descending name order produced by the query, since rows are appended in
      // cursor order.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
