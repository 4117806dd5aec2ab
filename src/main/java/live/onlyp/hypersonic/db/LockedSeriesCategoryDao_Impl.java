/*
 * Persists locked flags for series categories in the locked_series_categories table, one row per
 * category id. The constructor prepares three adapters for insert, delete and update. Each adapter
 * has its SQL and a bind step that maps a LockedSeriesCategory onto numbered parameters. Every
 * write method wraps its single adapter call in a transaction. The two read methods build fresh
 * LockedSeriesCategory objects from cursor rows. The boolean is stored as 1 or 0, and anything
 * other than 0 is read back as true.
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

public final class LockedSeriesCategoryDao_Impl extends LockedSeriesCategoryDao {
  /**
   * Every adapter and query in this class uses this one database.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LockedSeriesCategory> __insertionAdapterOfLockedSeriesCategory;

  private final EntityDeletionOrUpdateAdapter<LockedSeriesCategory> __deletionAdapterOfLockedSeriesCategory;

  private final EntityDeletionOrUpdateAdapter<LockedSeriesCategory> __updateAdapterOfLockedSeriesCategory;

  public LockedSeriesCategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLockedSeriesCategory = new EntityInsertionAdapter<LockedSeriesCategory>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE turns a key clash into an overwrite: SQLite drops the conflicting row and
        // writes this one, so calling insert twice with the same id leaves one row holding the
        // latest flag.
        return "INSERT OR REPLACE INTO `locked_series_categories`(`category_id`,`locked`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LockedSeriesCategory value) {
        stmt.bindLong(1, value.getCategoryId());
        // The flag goes in as 1 for locked and 0 for unlocked, matching how the read methods
        // decode it.
        final int _tmp = value.isLocked() ? 1 : 0;
        stmt.bindLong(2, _tmp);
      }
    };
    this.__deletionAdapterOfLockedSeriesCategory = new EntityDeletionOrUpdateAdapter<LockedSeriesCategory>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by category_id alone, so deleting with a stale locked value still
        // removes the row.
        return "DELETE FROM `locked_series_categories` WHERE `category_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LockedSeriesCategory value) {
        stmt.bindLong(1, value.getCategoryId());
      }
    };
    this.__updateAdapterOfLockedSeriesCategory = new EntityDeletionOrUpdateAdapter<LockedSeriesCategory>(__db) {
      @Override
      public String createQuery() {
        // Parameter 3 is the same id as parameter 1, so the key never moves and only locked is
        // rewritten. OR ABORT stops the statement if it breaks a constraint.
        return "UPDATE OR ABORT `locked_series_categories` SET `category_id` = ?,`locked` = ? WHERE `category_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LockedSeriesCategory value) {
        stmt.bindLong(1, value.getCategoryId());
        final int _tmp = value.isLocked() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        stmt.bindLong(3, value.getCategoryId());
      }
    };
  }

  @Override
  public void insert(final LockedSeriesCategory category) {
    // The write is committed only when setTransactionSuccessful runs. An exception from the
    // adapter skips it, so the finally block ends the transaction without committing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLockedSeriesCategory.insert(category);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final LockedSeriesCategory category) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfLockedSeriesCategory.handle(category);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final LockedSeriesCategory category) {
    __db.beginTransaction();
    try {
      __updateAdapterOfLockedSeriesCategory.handle(category);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<LockedSeriesCategory> getAll() {
    final String _sql = "SELECT * FROM locked_series_categories";
    // No bind arguments are needed. The pooled statement must be released after use, which the
    // finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("category_id");
      final int _cursorIndexOfLocked = _cursor.getColumnIndexOrThrow("locked");
      // Pre-sized from the cursor count. With no rows, the loop never runs and an empty list is
      // returned.
      final List<LockedSeriesCategory> _result = new ArrayList<LockedSeriesCategory>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LockedSeriesCategory _item;
        _item = new LockedSeriesCategory();
        final int _tmpCategoryId;
        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        _item.setCategoryId(_tmpCategoryId);
        final boolean _tmpLocked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfLocked);
        // A stored 0 gives false; 1, or any other non-zero integer, gives true.
        _tmpLocked = _tmp != 0;
        _item.setLocked(_tmpLocked);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor close and statement release sit in finally, so they also run when a column lookup
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LockedSeriesCategory getOne(final int categoryId) {
    final String _sql = "SELECT * FROM locked_series_categories WHERE category_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("category_id");
      final int _cursorIndexOfLocked = _cursor.getColumnIndexOrThrow("locked");
      final LockedSeriesCategory _result;
      // The query is capped at one row, so a failed moveToFirst means the id is absent.
      if (_cursor.moveToFirst()) {
        _result = new LockedSeriesCategory();
        final int _tmpCategoryId;
        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        _result.setCategoryId(_tmpCategoryId);
        final boolean _tmpLocked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfLocked);
        _tmpLocked = _tmp != 0;
        _result.setLocked(_tmpLocked);
      } else {
        // A missing id is reported as null, so callers must check before use.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
