/*
 * Runs the SQL behind WatchedChannelDao against the watched_channels table through a Room database
 * handle. Reads bind the profile, and for getOne also the stream id, as positional parameters.
 * They then walk the returned cursor and copy each column into a new WatchedChannel. Writes go
 * through one insertion adapter built in the constructor and run inside a transaction. Every read
 * closes its cursor and releases its pooled query in a finally block, so a failed column lookup
 * still frees both.
 */
package live.onlyp.hypersonic.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class WatchedChannelDao_Impl extends WatchedChannelDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfWatchedChannel;

  public WatchedChannelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Built once per DAO instance and shared by every call to insert, so the INSERT statement is
    // not rebuilt on each write.
    this.__insertionAdapterOfWatchedChannel = new EntityInsertionAdapter<WatchedChannel>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE overwrites a row that collides with an existing unique or primary key
        // instead of failing. Inserting the same key twice therefore leaves one row holding the
        // newer values.
        return "INSERT OR REPLACE INTO `watched_channels`(`stream_id`,`timestamp`,`profile`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WatchedChannel value) {
        // Bind positions 1 to 3 must follow the column order listed in createQuery: stream_id,
        // timestamp, profile.
        stmt.bindLong(1, value.getStreamId());
        stmt.bindLong(2, value.getTimestamp());
        stmt.bindLong(3, value.getProfile());
      }
    };
  }

  @Override
  public List<WatchedChannel> getAll(int profile) {
    // There is no ORDER BY, so rows come back in whatever order SQLite yields them. A profile with
    // no rows gives an empty list, not null.
    final String _sql = "SELECT * FROM watched_channels WHERE profile = ?";
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profile);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop. A missing column throws
      // IllegalArgumentException, and the finally block still closes the cursor and releases the
      // query.
      final int _cursorIndexOfStreamId = _cursor.getColumnIndexOrThrow("stream_id");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfProfile = _cursor.getColumnIndexOrThrow("profile");
      // The list is sized to the row count up front, so it does not grow while the loop fills it.
      final List<WatchedChannel> _result = new ArrayList<WatchedChannel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WatchedChannel _item;
        _item = new WatchedChannel();
        final int _tmpStreamId;
        _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
        _item.setStreamId(_tmpStreamId);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.setTimestamp(_tmpTimestamp);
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

  @Override
  public List<WatchedChannel> getLasts(int profile) {
    // Returns rows newest first by timestamp, capped at 10. For example, with 14 rows for profile
    // 2, only the 10 largest timestamps come back, largest first.
    final String _sql = "SELECT * FROM watched_channels WHERE profile = ? ORDER BY timestamp DESC LIMIT 10";
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profile);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfStreamId = _cursor.getColumnIndexOrThrow("stream_id");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfProfile = _cursor.getColumnIndexOrThrow("profile");
      final List<WatchedChannel> _result = new ArrayList<WatchedChannel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WatchedChannel _item;
        _item = new WatchedChannel();
        final int _tmpStreamId;
        _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
        _item.setStreamId(_tmpStreamId);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.setTimestamp(_tmpTimestamp);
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

  @Override
  public WatchedChannel getOne(int stream_id, int profile) {
    // Both the stream id and the profile must match. They are bound at positions 1 and 2 in that
    // order, and LIMIT 1 stops after the first match.
    final String _sql = "SELECT * FROM watched_channels WHERE stream_id = ? AND profile = ? LIMIT 1";
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, stream_id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, profile);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfStreamId = _cursor.getColumnIndexOrThrow("stream_id");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfProfile = _cursor.getColumnIndexOrThrow("profile");
      final WatchedChannel _result;
      // moveToFirst is false on an empty result, so the method returns null when nothing matches,
      // and callers must check for it.
      if(_cursor.moveToFirst()) {
        _result = new WatchedChannel();
        final int _tmpStreamId;
        _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
        _result.setStreamId(_tmpStreamId);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _result.setTimestamp(_tmpTimestamp);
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
  public void insert(WatchedChannel watchedChannel) {
    // The insert runs in its own transaction. endTransaction commits only if
    // setTransactionSuccessful was reached, so an exception from the adapter leaves nothing
    // committed.
    __db.beginTransaction();
    try {
      __insertionAdapterOfWatchedChannel.insert(watchedChannel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
