/*
 * Maps Movie objects to and from the movies table. The constructor prepares an insert-or-replace,
 * a delete by id, an update by id and a delete of all rows, and each write runs in its own begin,
 * success, end transaction. __bind fills the nine column positions that insert and update share.
 * Reads pass a pooled query to __list or __one, which close the cursor and release the query. They
 * cover lookup by id or num, category listings in stored, A to Z or Z to A name order, substring
 * search, and pages ordered by the added time.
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
 * Data access for the movies table. Every write runs inside its own transaction.
 */
public final class MovieDao_Impl extends MovieDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Movie> __insertionAdapterOfMovie;

  private final EntityDeletionOrUpdateAdapter<Movie> __deletionAdapterOfMovie;

  private final EntityDeletionOrUpdateAdapter<Movie> __updateAdapterOfMovie;

  private final SharedSQLiteStatement __preparedStmtOfNukeTable;

  public MovieDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMovie = new EntityInsertionAdapter<Movie>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL instead of an id of 0, and OR REPLACE overwrites a row that
        // clashes on a unique key such as id.
        return "INSERT OR REPLACE INTO `movies`(`id`,`num`,`name`,`stream_id`,`category_id`,`container_extension`,`cover`,`rating`,`added`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Movie value) {
        __bind(stmt, value);
      }
    };
    this.__deletionAdapterOfMovie = new EntityDeletionOrUpdateAdapter<Movie>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `movies` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Movie value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfMovie = new EntityDeletionOrUpdateAdapter<Movie>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `movies` SET `id` = ?,`num` = ?,`name` = ?,`stream_id` = ?,`category_id` = ?,`container_extension` = ?,`cover` = ?,`rating` = ?,`added` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Movie value) {
        __bind(stmt, value);
        // The WHERE id is placeholder 10, after the nine SET columns from __bind, so positions 1
        // and 10 both carry the id.
        stmt.bindLong(10, value.getId());
      }
    };
    this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM movies";
      }
    };
  }

  /**
   * Positions 1 to 9 follow the column order of both the INSERT and the UPDATE text, and a new
   * column must keep all three in step.
   */
  private static void __bind(SupportSQLiteStatement stmt, Movie value) {
    stmt.bindLong(1, value.getId());
    stmt.bindLong(2, value.getNum());
    bindString(stmt, 3, value.getName());
    stmt.bindLong(4, value.getStreamId());
    stmt.bindLong(5, value.getCategoryId());
    bindString(stmt, 6, value.getContainerExtension());
    bindString(stmt, 7, value.getCover());
    // Rating is written as a double but read back with getFloat, so a round trip keeps only float
    // precision.
    stmt.bindDouble(8, value.getRating());
    bindLong(stmt, 9, Converters.dateToTimestamp(value.getAdded()));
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

  private static Movie __entityCursorConverter(Cursor cursor) {
    final Movie item = new Movie();
    item.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
    item.setNum(cursor.getInt(cursor.getColumnIndexOrThrow("num")));
    item.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
    item.setStreamId(cursor.getInt(cursor.getColumnIndexOrThrow("stream_id")));
    item.setCategoryId(cursor.getInt(cursor.getColumnIndexOrThrow("category_id")));
    item.setContainerExtension(cursor.getString(cursor.getColumnIndexOrThrow("container_extension")));
    item.setCover(cursor.getString(cursor.getColumnIndexOrThrow("cover")));
    item.setRating(cursor.getFloat(cursor.getColumnIndexOrThrow("rating")));
    // added may be NULL; the isNull check keeps it a null Date instead of converting a missing
    // value.
    item.setAdded(cursor.isNull(cursor.getColumnIndexOrThrow("added")) ? null : Converters.fromTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow("added"))));
    return item;
  }

  private List<Movie> __list(RoomSQLiteQuery _statement) {
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<Movie> _result = new ArrayList<Movie>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private Movie __one(RoomSQLiteQuery _statement) {
    final Cursor _cursor = __db.query(_statement);
    try {
      return _cursor.moveToFirst() ? __entityCursorConverter(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final Movie value) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfMovie.insert(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertMultiple(final List<Movie> values) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfMovie.insert(values);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Movie value) {
    __db.beginTransaction();
    try {
      __updateAdapterOfMovie.handle(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Movie value) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfMovie.handle(value);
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
  public void updateAll(final List<Movie> values) {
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
  public List<Movie> getAll() {
    final String _sql = "SELECT * FROM movies";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __list(_statement);
  }

  @Override
  public Movie getOneByNum(final int num) {
    // Matches on num, not id. If several rows share a num, LIMIT 1 returns whichever one SQLite
    // reads first, and no match gives null.
    final String _sql = "SELECT * FROM movies WHERE num = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, num);
    return __one(_statement);
  }

  @Override
  public Movie getOne(final int id) {
    final String _sql = "SELECT * FROM movies WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    return __one(_statement);
  }

  @Override
  public List<Movie> getFromCategory(final int category) {
    final String _sql = "SELECT * FROM movies WHERE category_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, category);
    return __list(_statement);
  }

  @Override
  public List<Movie> getFromCategoryAZ(final int category) {
    // COLLATE UNICODE is the collation Android's SQLite registers for locale-aware ordering, so
    // names sort by letter rather than by raw byte value.
    final String _sql = "SELECT * FROM movies WHERE category_id = ? ORDER BY name COLLATE UNICODE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, category);
    return __list(_statement);
  }

  @Override
  public List<Movie> getFromCategoryZA(final int category) {
    final String _sql = "SELECT * FROM movies WHERE category_id = ? ORDER BY name COLLATE UNICODE DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, category);
    return __list(_statement);
  }

  @Override
  public List<Movie> getFirsts(final int limit) {
    // Oldest first by added. SQLite ranks NULL below every value, so movies without an added time
    // come before all dated ones.
    final String _sql = "SELECT * FROM movies ORDER BY added ASC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, limit);
    return __list(_statement);
  }

  @Override
  public List<Movie> getFirsts(final int limit, final int offset) {
    // Pages through the same order; for example, limit 20 with offset 40 skips 40 rows and returns
    // rows 41 to 60, or fewer near the end.
    final String _sql = "SELECT * FROM movies ORDER BY added ASC LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, limit);
    _statement.bindLong(2, offset);
    return __list(_statement);
  }

  @Override
  public List<Movie> getLasts(final int limit) {
    // Newest first; NULL added times sort last here, so a small limit leaves them out while dated
    // movies remain.
    final String _sql = "SELECT * FROM movies ORDER BY added DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, limit);
    return __list(_statement);
  }

  @Override
  public List<Movie> getLasts(final int limit, final int offset) {
    final String _sql = "SELECT * FROM movies ORDER BY added DESC LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, limit);
    _statement.bindLong(2, offset);
    return __list(_statement);
  }

  @Override
  public List<Movie> search(final String query) {
    // Substring match on name: a null query returns no rows, an empty string returns every
    // non-null name, and % or _ in the query act as wildcards.
    final String _sql = "SELECT * FROM movies WHERE name LIKE '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (query == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, query);
    }
    return __list(_statement);
  }
}
