/*
 * Reads and writes rows of the locked_movie_categories table, where each row pairs a category id
 * with a locked flag. The constructor builds three statement adapters once; each pairs a fixed SQL
 * string with a bind step that copies a LockedMovieCategory's fields into positional parameters.
 * insert, delete and update each run one adapter inside its own transaction. getAll and getOne run
 * read queries and turn cursor rows back into new LockedMovieCategory objects. The flag is written
 * as the integer 1 or 0, and any non-zero value reads back as locked.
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

public final class LockedMovieCategoryDao_Impl extends LockedMovieCategoryDao {
  /**
   * Shared database handle; every write and read in this class goes through it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LockedMovieCategory> __insertionAdapterOfLockedMovieCategory;

  private final EntityDeletionOrUpdateAdapter<LockedMovieCategory> __deletionAdapterOfLockedMovieCategory;

  private final EntityDeletionOrUpdateAdapter<LockedMovieCategory> __updateAdapterOfLockedMovieCategory;

  public LockedMovieCategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLockedMovieCategory = new EntityInsertionAdapter<LockedMovieCategory>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that breaks a uniqueness constraint on this table is deleted and
        // the new row takes its place, so inserting an existing key overwrites it instead of
        // failing.
        return "INSERT OR REPLACE INTO `locked_movie_categories`(`category_id`,`locked`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LockedMovieCategory value) {
        stmt.bindLong(1, value.getCategoryId());
        // SQLite has no boolean column type, so the flag is bound as an integer: true becomes 1,
        // false becomes 0.
        final int _tmp = value.isLocked() ? 1 : 0;
        stmt.bindLong(2, _tmp);
      }
    };
    this.__deletionAdapterOfLockedMovieCategory = new EntityDeletionOrUpdateAdapter<LockedMovieCategory>(__db) {
      @Override
      public String createQuery() {
        // Only the id is matched, so the locked value of the object passed in plays no part in
        // which row is removed.
        return "DELETE FROM `locked_movie_categories` WHERE `category_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LockedMovieCategory value) {
        stmt.bindLong(1, value.getCategoryId());
      }
    };
    this.__updateAdapterOfLockedMovieCategory = new EntityDeletionOrUpdateAdapter<LockedMovieCategory>(__db) {
      @Override
      public String createQuery() {
        // The id is bound both as the new value and as the WHERE key, so an update can change only
        // the locked flag. An object whose id has no row changes nothing.
        return "UPDATE OR ABORT `locked_movie_categories` SET `category_id` = ?,`locked` = ? WHERE `category_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LockedMovieCategory value) {
        stmt.bindLong(1, value.getCategoryId());
        final int _tmp = value.isLocked() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        stmt.bindLong(3, value.getCategoryId());
      }
    };
  }

  @Override
  public void insert(final LockedMovieCategory category) {
    // If the adapter throws, setTransactionSuccessful is skipped, and endTransaction in the
    // finally block rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLockedMovieCategory.insert(category);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final LockedMovieCategory category) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfLockedMovieCategory.handle(category);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final LockedMovieCategory category) {
    __db.beginTransaction();
    try {
      __updateAdapterOfLockedMovieCategory.handle(category);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<LockedMovieCategory> getAll() {
    final String _sql = "SELECT * FROM locked_movie_categories";
    // Zero arguments because the query has no placeholders. The statement is released in the
    // finally block so Room can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Throws IllegalArgumentException if the result lacks this column, before any row is read.
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("category_id");
      final int _cursorIndexOfLocked = _cursor.getColumnIndexOrThrow("locked");
      // Sized to the row count up front; an empty table gives an empty list, not null.
      final List<LockedMovieCategory> _result = new ArrayList<LockedMovieCategory>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LockedMovieCategory _item;
        _item = new LockedMovieCategory();
        final int _tmpCategoryId;
        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        _item.setCategoryId(_tmpCategoryId);
        final boolean _tmpLocked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfLocked);
        // Any non-zero stored value reads as locked: 1 gives true, 0 gives false.
        _tmpLocked = _tmp != 0;
        _item.setLocked(_tmpLocked);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when reading a row throws, so the cursor is never left open on that path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LockedMovieCategory getOne(final int categoryId) {
    final String _sql = "SELECT * FROM locked_movie_categories WHERE category_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("category_id");
      final int _cursorIndexOfLocked = _cursor.getColumnIndexOrThrow("locked");
      final LockedMovieCategory _result;
      // LIMIT 1 yields at most one row, so moveToFirst alone decides between a filled object and
      // null.
      if (_cursor.moveToFirst()) {
        _result = new LockedMovieCategory();
        final int _tmpCategoryId;
        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        _result.setCategoryId(_tmpCategoryId);
        final boolean _tmpLocked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfLocked);
        _tmpLocked = _tmp != 0;
        _result.setLocked(_tmpLocked);
      } else {
        // Callers get null, not a default object, when no row has this category id.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
