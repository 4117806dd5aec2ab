/*
 * Stores and reads per-category locked flags in the locked_channel_categories table. Deletes,
 * updates and single lookups all match on category_id alone. Insert, delete and update each run
 * one prebuilt adapter statement inside their own transaction. The two reads bind arguments to a
 * pooled RoomSQLiteQuery, map each cursor row to a LockedChannelCategory, then close the cursor
 * and release the query in finally blocks. The locked flag is stored as 1 or 0, and any nonzero
 * value reads back as true.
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
import java.util.List;

public final class LockedChannelCategoryDao_Impl extends LockedChannelCategoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LockedChannelCategory> __insertionAdapterOfLockedChannelCategory;

  private final EntityDeletionOrUpdateAdapter<LockedChannelCategory> __deletionAdapterOfLockedChannelCategory;

  private final EntityDeletionOrUpdateAdapter<LockedChannelCategory> __updateAdapterOfLockedChannelCategory;

  public LockedChannelCategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLockedChannelCategory = new EntityInsertionAdapter<LockedChannelCategory>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means inserting a category that clashes on a unique key replaces the
        // old row, so insert can also switch a category's lock on or off.
        return "INSERT OR REPLACE INTO `locked_channel_categories`(`category_id`,`locked`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, LockedChannelCategory entity) {
        // This cast throws ClassCastException unless the statement is a FrameworkSQLiteProgram.
        final FrameworkSQLiteProgram _stmt = (FrameworkSQLiteProgram) statement;
        _stmt.bindLong(1, entity.getCategoryId());
        final int _tmp;
        // Locked is stored as 1 and unlocked as 0.
        _tmp = entity.isLocked() ? 1 : 0;
        _stmt.bindLong(2, _tmp);
      }
    };
    this.__deletionAdapterOfLockedChannelCategory = new EntityDeletionOrUpdateAdapter<LockedChannelCategory>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `locked_channel_categories` WHERE `category_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, LockedChannelCategory entity) {
        final FrameworkSQLiteProgram _stmt = (FrameworkSQLiteProgram) statement;
        _stmt.bindLong(1, entity.getCategoryId());
      }
    };
    this.__updateAdapterOfLockedChannelCategory = new EntityDeletionOrUpdateAdapter<LockedChannelCategory>(__db) {
      @Override
      public String createQuery() {
        // For categoryId 7 and locked false, bind supplies 7, 0, 7. The id is set to itself, so
        // only the locked flag can change, and OR ABORT throws on a constraint clash.
        return "UPDATE OR ABORT `locked_channel_categories` SET `category_id` = ?,`locked` = ? WHERE `category_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, LockedChannelCategory entity) {
        final FrameworkSQLiteProgram _stmt = (FrameworkSQLiteProgram) statement;
        _stmt.bindLong(1, entity.getCategoryId());
        final int _tmp;
        _tmp = entity.isLocked() ? 1 : 0;
        _stmt.bindLong(2, _tmp);
        _stmt.bindLong(3, entity.getCategoryId());
      }
    };
  }

  @Override
  public void insert(final LockedChannelCategory category) {
    // An exception before setTransactionSuccessful makes endTransaction roll the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLockedChannelCategory.insert(category);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final LockedChannelCategory category) {
    __db.beginTransaction();
    try {
      // The count of deleted rows is discarded, so deleting an absent category does nothing and
      // raises no error.
      __deletionAdapterOfLockedChannelCategory.handle(category);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final LockedChannelCategory category) {
    __db.beginTransaction();
    try {
      __updateAdapterOfLockedChannelCategory.handle(category);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<LockedChannelCategory> getAll() {
    final String _sql = "SELECT * FROM locked_channel_categories";
    // The query has no placeholders, so the pooled object is acquired with zero arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("category_id");
      final int _cursorIndexOfLocked = _cursor.getColumnIndexOrThrow("locked");
      final List<LockedChannelCategory> _result = new ArrayList<LockedChannelCategory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LockedChannelCategory _item;
        _item = new LockedChannelCategory();
        final int _tmpCategoryId;
        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        _item.setCategoryId(_tmpCategoryId);
        final boolean _tmpLocked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfLocked);
        // Any nonzero stored value counts as locked.
        _tmpLocked = _tmp != 0;
        _item.setLocked(_tmpLocked);
        _result.add(_item);
      }
      // When the table is empty, the result is an empty list rather than null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LockedChannelCategory getOne(final int categoryId) {
    final String _sql = "SELECT * FROM locked_channel_categories WHERE category_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("category_id");
      final int _cursorIndexOfLocked = _cursor.getColumnIndexOrThrow("locked");
      final LockedChannelCategory _result;
      // An empty result leaves moveToFirst false, so a category with no row comes back as null,
      // and callers must handle that null.
      if(_cursor.moveToFirst()) {
        _result = new LockedChannelCategory();
        final int _tmpCategoryId;
        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        _result.setCategoryId(_tmpCategoryId);
        final boolean _tmpLocked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfLocked);
        _tmpLocked = _tmp != 0;
        _result.setLocked(_tmpLocked);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
