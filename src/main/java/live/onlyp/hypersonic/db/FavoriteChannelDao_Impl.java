/*
 * Reads and writes the favorite_channels table through Room. The constructor builds three
 * statement adapters that hold the insert, delete and update SQL and copy a FavoriteChannel's
 * fields into the placeholders. Each write runs in its own transaction on the shared database.
 * Each read binds its parameters into a pooled RoomSQLiteQuery, maps the cursor rows back into
 * FavoriteChannel objects, and closes the cursor and releases the query in a finally block. A row
 * is identified by the pair of stream id and profile.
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

public final class FavoriteChannelDao_Impl extends FavoriteChannelDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfFavoriteChannel;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfFavoriteChannel;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfFavoriteChannel;

  public FavoriteChannelDao_Impl(RoomDatabase __db) {
    super();
    this.__db = __db;
    // With INSERT OR REPLACE, a new row that conflicts with an existing one on a unique constraint
    // makes SQLite delete the old row and store this one instead of failing.
    this.__insertionAdapterOfFavoriteChannel = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `favorite_channels`(`stream_id`,`favorite`,`profile`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Object value) {
        bind(statement, (FavoriteChannel) value);
      }

      public void bind(SupportSQLiteStatement statement, FavoriteChannel value) {
        statement.bindLong(1, value.getStreamId());
        // The boolean flag is stored as the integer 1 or 0, and the readers below turn any nonzero
        // value back into true.
        final int _tmp = value.isFavorite() ? 1 : 0;
        statement.bindLong(2, _tmp);
        statement.bindLong(3, value.getProfile());
      }
    };
    // The delete matches on both stream_id and profile, so removing a channel for one profile
    // leaves the same stream's rows for other profiles in place.
    this.__deletionAdapterOfFavoriteChannel = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `favorite_channels` WHERE `stream_id` = ? AND `profile` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Object value) {
        bind(statement, (FavoriteChannel) value);
      }

      public void bind(SupportSQLiteStatement statement, FavoriteChannel value) {
        statement.bindLong(1, value.getStreamId());
        statement.bindLong(2, value.getProfile());
      }
    };
    this.__updateAdapterOfFavoriteChannel = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        // ABORT rolls back this statement if the new values violate a constraint.
        return "UPDATE OR ABORT `favorite_channels` SET `stream_id` = ?,`favorite` = ?,`profile` = ? WHERE `stream_id` = ? AND `profile` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Object value) {
        bind(statement, (FavoriteChannel) value);
      }

      // Placeholders 1 to 3 take the new values and 4 to 5 take the WHERE key, all from the same
      // object. For example, stream id 7, profile 2 and favorite false sets favorite to 0 on the
      // row keyed 7 and 2, and writes back the same stream id and profile.
      public void bind(SupportSQLiteStatement statement, FavoriteChannel value) {
        statement.bindLong(1, value.getStreamId());
        final int _tmp = value.isFavorite() ? 1 : 0;
        statement.bindLong(2, _tmp);
        statement.bindLong(3, value.getProfile());
        statement.bindLong(4, value.getStreamId());
        statement.bindLong(5, value.getProfile());
      }
    };
  }

  @Override
  public void insert(final FavoriteChannel favoriteChannel) {
    // endTransaction sits in finally so it is always paired with beginTransaction.
    // setTransactionSuccessful is reached only when the adapter call returns normally; if the call
    // throws, endTransaction rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFavoriteChannel.insert(favoriteChannel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final FavoriteChannel favoriteChannel) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfFavoriteChannel.handle(favoriteChannel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final FavoriteChannel favoriteChannel) {
    __db.beginTransaction();
    try {
      __updateAdapterOfFavoriteChannel.handle(favoriteChannel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public FavoriteChannel getOne(final int streamId, final int profile) {
    final String _sql = "SELECT * FROM favorite_channels WHERE stream_id = ? AND profile = ? LIMIT 1";
    // The second argument is the number of bind parameters, here 2. The query object comes from a
    // shared pool, which is why the finally releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, streamId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, profile);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once before any row is read. getColumnIndexOrThrow throws
      // IllegalArgumentException if the result has no column with that name.
      final int _cursorIndexOfStreamId = _cursor.getColumnIndexOrThrow("stream_id");
      final int _cursorIndexOfFavorite = _cursor.getColumnIndexOrThrow("favorite");
      final int _cursorIndexOfProfile = _cursor.getColumnIndexOrThrow("profile");
      final FavoriteChannel _result;
      // Only the first row is read, because the SQL already limits the result to one row. With no
      // match the method returns null, so callers must check for it.
      if(_cursor.moveToFirst()) {
        _result = new FavoriteChannel();
        final int _tmpStreamId;
        _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
        _result.setStreamId(_tmpStreamId);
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
      // The cursor is closed before its query object is returned to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FavoriteChannel> getAll(final int profile) {
    final String _sql = "SELECT * FROM favorite_channels WHERE profile = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profile);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfStreamId = _cursor.getColumnIndexOrThrow("stream_id");
      final int _cursorIndexOfFavorite = _cursor.getColumnIndexOrThrow("favorite");
      final int _cursorIndexOfProfile = _cursor.getColumnIndexOrThrow("profile");
      // The cursor's row count presizes the list. With no matching rows the loop never runs and an
      // empty list is returned, not null.
      final List<FavoriteChannel> _result = new ArrayList<FavoriteChannel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FavoriteChannel _item;
        _item = new FavoriteChannel();
        final int _tmpStreamId;
        _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
        _item.setStreamId(_tmpStreamId);
        final boolean _tmpFavorite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFavorite);
        _tmpFavorite = _tmp != 0;
        _item.setFavorite(_tmpFavorite);
        final int _tmpProfile;
        _tmpProfile = _cursor.getInt(_cursorIndexOfProfile);
        _item.setProfile(_tmpProfile);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
