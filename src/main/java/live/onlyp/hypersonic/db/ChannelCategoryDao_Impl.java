/*
 * Stores ChannelCategory rows in the channel_categories table through Room. The constructor
 * prepares one insert, delete and update adapter and a shared clear-table statement, each binding
 * a category's fields to statement parameters in column order, and every write method runs inside
 * its own transaction. Read methods bind their argument, walk the cursor and copy id, category_id,
 * name and locked into new ChannelCategory objects, closing the cursor and releasing the query in
 * finally. getAllWithLockStatus instead takes the locked flag from the locked_channel_categories
 * table.
 */
package live.onlyp.hypersonic.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.sqlite.db.framework.FrameworkSQLiteProgram;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "rawtypes", "deprecation"})
public final class ChannelCategoryDao_Impl extends ChannelCategoryDao {
	private final RoomDatabase __db;

	private final EntityInsertionAdapter __insertionAdapterOfChannelCategory;

	private final EntityDeletionOrUpdateAdapter __deletionAdapterOfChannelCategory;

	private final EntityDeletionOrUpdateAdapter __updateAdapterOfChannelCategory;

	// One reusable DELETE statement; each acquire must be paired with a release, as nukeTable
	// does.
	private final SharedSQLiteStatement __preparedStmtOfNukeTable;

	public ChannelCategoryDao_Impl(RoomDatabase __db) {
		this.__db = __db;
		this.__insertionAdapterOfChannelCategory = new EntityInsertionAdapter(__db) {
			@Override
			public String createQuery() {
				// nullif(?, 0) turns an id of 0 into NULL so the database assigns the key for a
				// new category, while OR REPLACE makes an insert whose key already exists
				// overwrite that row instead of failing.
				return "INSERT OR REPLACE INTO `channel_categories`(`id`,`category_id`,`name`,`locked`) VALUES (nullif(?, 0),?,?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, Object value) {
				bind(stmt, (ChannelCategory) value);
			}

			public void bind(SupportSQLiteStatement stmt, ChannelCategory value) {
				// The cast assumes the statement is the framework SQLite implementation; any other
				// SupportSQLiteStatement would throw ClassCastException here.
				final FrameworkSQLiteProgram program = (FrameworkSQLiteProgram) stmt;
				program.bindLong(1, value.getId());
				program.bindLong(2, value.getCategoryId());
				// Android's bindString rejects null with IllegalArgumentException, so a missing
				// name is bound as SQL NULL instead.
				if (value.getName() == null) {
					program.bindNull(3);
				} else {
					program.bindString(3, value.getName());
				}
				final int _tmp;
				// SQLite has no boolean type, so locked is stored as 1 or 0, and the readers turn
				// any nonzero value back into true.
				_tmp = value.isLocked() ? 1 : 0;
				program.bindLong(4, _tmp);
			}
		};
		this.__deletionAdapterOfChannelCategory = new EntityDeletionOrUpdateAdapter(__db) {
			@Override
			public String createQuery() {
				// Only the id identifies the row, so the other fields of the passed category are
				// ignored, and an id that matches no row deletes nothing.
				return "DELETE FROM `channel_categories` WHERE `id` = ?";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, Object value) {
				bind(stmt, (ChannelCategory) value);
			}

			public void bind(SupportSQLiteStatement stmt, ChannelCategory value) {
				stmt.bindLong(1, value.getId());
			}
		};
		this.__updateAdapterOfChannelCategory = new EntityDeletionOrUpdateAdapter(__db) {
			@Override
			public String createQuery() {
				// Parameter 5 binds the same id as parameter 1, so an update can never change a
				// row's id; OR ABORT fails the statement on a constraint conflict, and an id
				// matching no row updates nothing.
				return "UPDATE OR ABORT `channel_categories` SET `id` = ?,`category_id` = ?,`name` = ?,`locked` = ? WHERE `id` = ?";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, Object value) {
				bind(stmt, (ChannelCategory) value);
			}

			public void bind(SupportSQLiteStatement stmt, ChannelCategory value) {
				final FrameworkSQLiteProgram program = (FrameworkSQLiteProgram) stmt;
				program.bindLong(1, value.getId());
				program.bindLong(2, value.getCategoryId());
				if (value.getName() == null) {
					program.bindNull(3);
				} else {
					program.bindString(3, value.getName());
				}
				final int _tmp;
				_tmp = value.isLocked() ? 1 : 0;
				program.bindLong(4, _tmp);
				program.bindLong(5, value.getId());
			}
		};
		this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				return "DELETE FROM channel_categories";
			}
		};
	}

	@Override
	public void insert(final ChannelCategory category) {
		// If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
		// write back; the other write methods follow the same pattern.
		__db.beginTransaction();
		try {
			__insertionAdapterOfChannelCategory.insert(category);
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
	}

	@Override
	public void insertMultiple(final List<ChannelCategory> categories) {
		__db.beginTransaction();
		try {
			__insertionAdapterOfChannelCategory.insert(categories);
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
	}

	@Override
	public void update(final ChannelCategory category) {
		__db.beginTransaction();
		try {
			__updateAdapterOfChannelCategory.handle(category);
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
	}

	@Override
	public void nukeTable() {
		// The statement is acquired before the transaction and released only after it ends, so the
		// shared statement is handed back even when the delete fails.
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
	public void delete(final ChannelCategory category) {
		__db.beginTransaction();
		try {
			__deletionAdapterOfChannelCategory.handle(category);
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
	}

	@Override
	public void updateAll(List<ChannelCategory> categories) {
		// This transaction encloses the ones opened by nukeTable and insertMultiple; Android
		// commits nested transactions only when all of them were marked successful, so if
		// inserting throws, the clear is rolled back too and the old categories remain.
		__db.beginTransaction();
		try {
			super.updateAll(categories);
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
	}

	@Override
	public ChannelCategory getOne(final int id) {
		// Looks up by row id; LIMIT 1 keeps only the first match, and when nothing matches the
		// method returns null.
		final String _sql = "SELECT * FROM channel_categories WHERE id = ? LIMIT 1";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, id);
		final Cursor _cursor = __db.query(_statement);
		try {
			// Column positions are resolved once by name; getColumnIndexOrThrow throws
			// IllegalArgumentException if the result lacks a column, before any row is read.
			final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
			final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("category_id");
			final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
			final int _cursorIndexOfLocked = _cursor.getColumnIndexOrThrow("locked");
			final ChannelCategory _result;
			if (_cursor.moveToFirst()) {
				_result = new ChannelCategory();
				final int _tmpId;
				_tmpId = _cursor.getInt(_cursorIndexOfId);
				_result.setId(_tmpId);
				final int _tmpCategoryId;
				_tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
				_result.setCategoryId(_tmpCategoryId);
				final String _tmpName;
				// getString returns null for a NULL column, so a category stored without a name
				// comes back with a null name.
				_tmpName = _cursor.getString(_cursorIndexOfName);
				_result.setName(_tmpName);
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

	@Override
	public ChannelCategory getOneByCategoryId(final int categoryId) {
		// If several rows share the category_id, LIMIT 1 returns whichever one SQLite yields
		// first, since no ORDER BY is given.
		final String _sql = "SELECT * FROM channel_categories WHERE category_id = ? LIMIT 1";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, categoryId);
		final Cursor _cursor = __db.query(_statement);
		try {
			final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
			final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("category_id");
			final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
			final int _cursorIndexOfLocked = _cursor.getColumnIndexOrThrow("locked");
			final ChannelCategory _result;
			if (_cursor.moveToFirst()) {
				_result = new ChannelCategory();
				final int _tmpId;
				_tmpId = _cursor.getInt(_cursorIndexOfId);
				_result.setId(_tmpId);
				final int _tmpCategoryId;
				_tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
				_result.setCategoryId(_tmpCategoryId);
				final String _tmpName;
				_tmpName = _cursor.getString(_cursorIndexOfName);
				_result.setName(_tmpName);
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

	@Override
	public List<ChannelCategory> getAll() {
		final String _sql = "SELECT * FROM channel_categories";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		final Cursor _cursor = __db.query(_statement);
		try {
			final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
			final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("category_id");
			final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
			final int _cursorIndexOfLocked = _cursor.getColumnIndexOrThrow("locked");
			// Presized from the row count; an empty table yields an empty list, never null.
			final List<ChannelCategory> _result = new ArrayList<ChannelCategory>(_cursor.getCount());
			while(_cursor.moveToNext()) {
				final ChannelCategory _item;
				_item = new ChannelCategory();
				final int _tmpId;
				_tmpId = _cursor.getInt(_cursorIndexOfId);
				_item.setId(_tmpId);
				final int _tmpCategoryId;
				_tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
				_item.setCategoryId(_tmpCategoryId);
				final String _tmpName;
				_tmpName = _cursor.getString(_cursorIndexOfName);
				_item.setName(_tmpName);
				final boolean _tmpIsLocked;
				final int _tmp;
				_tmp = _cursor.getInt(_cursorIndexOfLocked);
				_tmpIsLocked = _tmp != 0;
				_item.setLocked(_tmpIsLocked);
				_result.add(_item);
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	@Override
	public List<ChannelCategory> getAllWithLockStatus() {
		// The LEFT JOIN keeps every category, and locked comes from locked_channel_categories
		// rather than from the category's own column. With no matching lock row the value is NULL,
		// which the framework cursor's getInt reads as 0, so that category comes back unlocked.
		// Two lock rows for one category_id return that category twice.
		final String _sql =
			"SELECT channel_categories.id as id, channel_categories.category_id as category_id, "
				+ "channel_categories.name as name, locked_channel_categories.locked as locked FROM channel_categories "
				+ "LEFT JOIN locked_channel_categories ON channel_categories.category_id = "
				+ "locked_channel_categories.category_id;";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		final Cursor _cursor = __db.query(_statement);
		try {
			final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
			final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("category_id");
			final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
			final int _cursorIndexOfLocked = _cursor.getColumnIndexOrThrow("locked");
			final List<ChannelCategory> _result = new ArrayList<ChannelCategory>(_cursor.getCount());
			while(_cursor.moveToNext()) {
				final ChannelCategory _item;
				_item = new ChannelCategory();
				final int _tmpId;
				_tmpId = _cursor.getInt(_cursorIndexOfId);
				_item.setId(_tmpId);
				final int _tmpCategoryId;
				_tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
				_item.setCategoryId(_tmpCategoryId);
				final String _tmpName;
				_tmpName = _cursor.getString(_cursorIndexOfName);
				_item.setName(_tmpName);
				final boolean _tmpLocked;
				final int _tmp;
				_tmp = _cursor.getInt(_cursorIndexOfLocked);
				_tmpLocked = _tmp != 0;
				_item.setLocked(_tmpLocked);
				_result.add(_item);
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}
}
