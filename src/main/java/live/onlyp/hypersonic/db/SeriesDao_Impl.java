/*
 * Maps Series objects to and from the series table. The constructor prepares an insert-or-replace,
 * a delete by id, an update by id and a delete of all rows, and each write method runs in its own
 * begin, success, end transaction. __bind fills the fifteen column positions that insert and
 * update share, and __entityCursorConverter rebuilds a Series from a cursor row. Reads pass a
 * pooled query to __list or __one, which close the cursor and release the query. Lookups go by id,
 * series_id or num, and listings go by category in A to Z or Z to A name order, by name substring,
 * or newest last_modified first.
 */
package live.onlyp.hypersonic.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the series table. Every write runs inside its own transaction.
 */
public final class SeriesDao_Impl extends SeriesDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Series> __insertionAdapterOfSeries;

  private final EntityDeletionOrUpdateAdapter<Series> __deletionAdapterOfSeries;

  private final EntityDeletionOrUpdateAdapter<Series> __updateAdapterOfSeries;

  private final SharedSQLiteStatement __preparedStmtOfNukeTable;

  public SeriesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSeries = new EntityInsertionAdapter<Series>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) keeps an id of 0 from being stored as the key, and OR REPLACE swaps out a
        // row that clashes on a unique key such as id.
        return "INSERT OR REPLACE INTO `series`(`id`,`num`,`name`,`series_id`,`category_id`,`cover`,`plot`,`cast`,`director`,`genre`,`release_date`,`last_modified`,`rating`,`backdrop`,`trailer`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Series value) {
        __bind(stmt, value);
      }
    };
    this.__deletionAdapterOfSeries = new EntityDeletionOrUpdateAdapter<Series>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `series` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Series value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfSeries = new EntityDeletionOrUpdateAdapter<Series>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `series` SET `id` = ?,`num` = ?,`name` = ?,`series_id` = ?,`category_id` = ?,`cover` = ?,`plot` = ?,`cast` = ?,`director` = ?,`genre` = ?,`release_date` = ?,`last_modified` = ?,`rating` = ?,`backdrop` = ?,`trailer` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Series value) {
        __bind(stmt, value);
        // Placeholder 16 is the WHERE id, after the 15 SET columns, so positions 1 and 16 both
        // carry the id.
        stmt.bindLong(16, value.getId());
      }
    };
    this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM series";
      }
    };
  }

  /**
   * Positions 1 to 15 follow the column order of both the INSERT and the UPDATE text. release_date
   * is bound as plain text, while last_modified passes through Converters as a nullable Long.
   */
  private static void __bind(SupportSQLiteStatement stmt, Series value) {
    stmt.bindLong(1, value.getId());
    stmt.bindLong(2, value.getNum());
    bindString(stmt, 3, value.getName());
    stmt.bindLong(4, value.getSeriesId());
    stmt.bindLong(5, value.getCategoryId());
    bindString(stmt, 6, value.getCover());
    bindString(stmt, 7, value.getPlot());
    bindString(stmt, 8, value.getCast());
    bindString(stmt, 9, value.getDirector());
    bindString(stmt, 10, value.getGenre());
    bindString(stmt, 11, value.getReleaseDate());
    bindLong(stmt, 12, Converters.dateToTimestamp(value.getLastModified()));
    stmt.bindDouble(13, value.getRating());
    bindString(stmt, 14, value.getBackdrop());
    bindString(stmt, 15, value.getTrailer());
  }

  private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  private static void bindLong(SupportSQLiteStatement stmt, int index, Long value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindLong(index, value);
    }
  }

  private static Series __entityCursorConverter(Cursor cursor) {
    final Series item = new Series();
    item.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
    item.setNum(cursor.getInt(cursor.getColumnIndexOrThrow("num")));
    item.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
    item.setSeriesId(cursor.getInt(cursor.getColumnIndexOrThrow("series_id")));
    item.setCategoryId(cursor.getInt(cursor.getColumnIndexOrThrow("category_id")));
    item.setCover(cursor.getString(cursor.getColumnIndexOrThrow("cover")));
    item.setPlot(cursor.getString(cursor.getColumnIndexOrThrow("plot")));
    item.setCast(cursor.getString(cursor.getColumnIndexOrThrow("cast")));
    item.setDirector(cursor.getString(cursor.getColumnIndexOrThrow("director")));
    item.setGenre(cursor.getString(cursor.getColumnIndexOrThrow("genre")));
    item.setReleaseDate(cursor.getString(cursor.getColumnIndexOrThrow("release_date")));
    // The isNull check keeps a missing last_modified as a null Date instead of converting it.
    item.setLastModified(cursor.isNull(cursor.getColumnIndexOrThrow("last_modified")) ? null : Converters.fromTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow("last_modified"))));
    // Rating is written with bindDouble and read with getFloat, so a round trip keeps only float
    // precision.
    item.setRating(cursor.getFloat(cursor.getColumnIndexOrThrow("rating")));
    item.setBackdrop(cursor.getString(cursor.getColumnIndexOrThrow("backdrop")));
    item.setTrailer(cursor.getString(cursor.getColumnIndexOrThrow("trailer")));
    return item;
  }

  private List<Series> __list(RoomSQLiteQuery _statement) {
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<Series> _result = new ArrayList<Series>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private Series __one(RoomSQLiteQuery _statement) {
    final Cursor _cursor = __db.query(_statement);
    try {
      // Only the first row is converted; an empty result returns null.
      return _cursor.moveToFirst() ? __entityCursorConverter(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final Series value) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfSeries.insert(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertMultiple(final List<Series> values) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfSeries.insert(values);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Series value) {
    __db.beginTransaction();
    try {
      __updateAdapterOfSeries.handle(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Series value) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfSeries.handle(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void nukeTable() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfNukeTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfNukeTable.release(_stmt);
    }
  }

  @Override
  public void updateAll(final List<Series> values) {
    __db.beginTransaction();
    try {
      // The superclass logic runs inside this transaction, so its writes through this database
      // commit together or roll back if it throws.
      super.updateAll(values);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Series> getAll() {
    final String _sql = "SELECT * FROM series";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __list(_statement);
  }

  @Override
  public Series getOneBySeriesId(final int seriesId) {
    // Matches the series_id column, which is separate from the row id used by getOne, and returns
    // null when nothing matches.
    final String _sql = "SELECT * FROM series WHERE series_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, seriesId);
    return __one(_statement);
  }

  @Override
  public Series getOneByNum(final int num) {
    // Matches num; if several rows share it, LIMIT 1 returns whichever one SQLite reads first.
    final String _sql = "SELECT * FROM series WHERE num = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, num);
    return __one(_statement);
  }

  @Override
  public Series getOne(final int id) {
    final String _sql = "SELECT * FROM series WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    return __one(_statement);
  }

  @Override
  public List<Series> getFromCategory(final int category) {
    final String _sql = "SELECT * FROM series WHERE category_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, category);
    return __list(_statement);
  }

  @Override
  public List<Series> getFromCategoryAZ(final int category) {
    // COLLATE UNICODE is Android's locale-aware collation, so names order by letter rather than
    // raw bytes; the Z to A method uses the same collation descending.
    final String _sql = "SELECT * FROM series WHERE category_id = ? ORDER BY name COLLATE UNICODE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, category);
    return __list(_statement);
  }

  @Override
  public List<Series> getFromCategoryZA(final int category) {
    final String _sql = "SELECT * FROM series WHERE category_id = ? ORDER BY name COLLATE UNICODE DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, category);
    return __list(_statement);
  }

  @Override
  public List<Series> getLasts(final int limit) {
    // Most recently modified first; rows whose last_modified is NULL sort after every dated row,
    // so a small limit leaves them out.
    final String _sql = "SELECT * FROM series ORDER BY last_modified DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, limit);
    return __list(_statement);
  }

  @Override
  public List<Series> getLasts(final int limit, final int offset) {
    // Pages through the same order; for example, limit 10 with offset 30 returns rows 31 to 40, or
    // fewer near the end.
    final String _sql = "SELECT * FROM series ORDER BY last_modified DESC LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, limit);
    _statement.bindLong(2, offset);
    return __list(_statement);
  }

  @Override
  public List<Series> search(final String query) {
    // The query is wrapped in % on both sides, so it matches anywhere in name, and a % or _ typed
    // by the user acts as a wildcard.
    final String _sql = "SELECT * FROM series WHERE name LIKE '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null query makes the pattern NULL and matches nothing, while an empty string matches every
    // non-null name.
    if (query == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, query);
    }
    return __list(_statement);
  }
}
