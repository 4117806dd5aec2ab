/*
 * Implements EpgProgramDao with Room against the epg_programs table. Writes go through two
 * prepared adapters and one shared delete statement, each inside its own transaction that commits
 * only once setTransactionSuccessful is reached. Reads bind parameters into a pooled
 * RoomSQLiteQuery, map cursor columns by name onto a fresh EpgProgram, and close the cursor and
 * release the query in finally. Dates cross the boundary as Long values through Converters, and a
 * NULL column and a null Long stand for each other in both directions. The four per-channel
 * lookups differ only in their WHERE clause and LIMIT offset.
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
import java.util.Date;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EpgProgramDao_Impl extends EpgProgramDao {
  // Database that every statement and transaction in this class runs against.
  private final RoomDatabase __db;

  // Builds and binds the insert-or-replace statement for one entity or a list of them.
  private final EntityInsertionAdapter __insertionAdapterOfEpgProgram;

  // Builds and binds the update statement, keyed by id.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfEpgProgram;

  // Pooled DELETE statement; it must be acquired before use and released afterwards.
  private final SharedSQLiteStatement __preparedStmtOfNukeTable;

  // Creates all three write statements eagerly, so later calls only bind values.
  public EpgProgramDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEpgProgram = new EntityInsertionAdapter<EpgProgram>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound id of 0 into NULL, so an entity that was never given an id is not
        // stored with id 0. OR REPLACE makes a row that clashes on a unique key get overwritten
        // instead of failing.
        return "INSERT OR REPLACE INTO `epg_programs`(`id`,`channel_id`,`title`,`description`,`start`,`stop`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EpgProgram value) {
        // Parameters bind in column order 1 to 6. Each nullable text field binds NULL when its
        // getter returns null, so bindString is never called with null.
        stmt.bindLong(1, value.getId());
        if (value.getChannelId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getChannelId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        final Long _tmp;
        // Converters turns the Date into a Long; a null result binds NULL to the column.
        _tmp = Converters.dateToTimestamp(value.getStart());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = Converters.dateToTimestamp(value.getStop());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_1);
        }
      }
    };
    this.__updateAdapterOfEpgProgram = new EntityDeletionOrUpdateAdapter<EpgProgram>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT stops the statement on a constraint clash. The seventh parameter is the WHERE
        // id, so only a row that already has this id is changed.
        return "UPDATE OR ABORT `epg_programs` SET `id` = ?,`channel_id` = ?,`title` = ?,`description` = ?,`start` = ?,`stop` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EpgProgram value) {
        stmt.bindLong(1, value.getId());
        if (value.getChannelId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getChannelId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        final Long _tmp;
        _tmp = Converters.dateToTimestamp(value.getStart());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = Converters.dateToTimestamp(value.getStop());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_1);
        }
        // Binds the same id again as the WHERE key, so the update rewrites the other columns but
        // leaves the row's id as it was.
        stmt.bindLong(7, value.getId());
      }
    };
    // Deletes all rows and takes no parameters, so one shared statement can be reused across
    // calls.
    this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM epg_programs";
      }
    };
  }

  @Override
  public void insert(final EpgProgram epgProgram) {
    // Each write opens a transaction and marks it successful only after the statement has run. An
    // exception skips the mark, so endTransaction rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEpgProgram.insert(epgProgram);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertMultiple(final List<EpgProgram> epgPrograms) {
    __db.beginTransaction();
    try {
      // The adapter inserts every list element inside this one transaction, so a failure midway
      // leaves none of them stored.
      __insertionAdapterOfEpgProgram.insert(epgPrograms);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final EpgProgram epgProgram) {
    __db.beginTransaction();
    try {
      // handle runs the UPDATE for this entity; when no row has this id, nothing changes and no
      // error is raised.
      __updateAdapterOfEpgProgram.handle(epgProgram);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Wraps the base class's delete-then-insert in one outer transaction, and the transactions of
  // nukeTable and insertMultiple nest inside it. A failed insert therefore also rolls back the
  // delete, which restores the old rows.
  @Override
  public void updateAll(final List<EpgProgram> epgPrograms) {
    __db.beginTransaction();
    try {
      super.updateAll(epgPrograms);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void nukeTable() {
    // Acquires the statement before the transaction and releases it in finally, after
    // endTransaction. The shared statement is then returned for reuse even when the delete throws.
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
  public List<EpgProgram> getAll() {
    // Unordered full scan, so the list follows whatever row order SQLite returns.
    final String _sql = "SELECT * FROM epg_programs";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up once by name before the loop; getColumnIndexOrThrow throws if
      // the result lacks one of these columns.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfChannelId = _cursor.getColumnIndexOrThrow("channel_id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfStart = _cursor.getColumnIndexOrThrow("start");
      final int _cursorIndexOfStop = _cursor.getColumnIndexOrThrow("stop");
      // Sized to the row count; an empty table gives an empty list, never null.
      final List<EpgProgram> _result = new ArrayList<EpgProgram>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EpgProgram _item;
        _item = new EpgProgram();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpChannelId;
        _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        _item.setChannelId(_tmpChannelId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final Date _tmpStart;
        final Long _tmp;
        // A NULL start column becomes a null Long, which Converters then turns into the Date
        // stored on the entity. Checking isNull first keeps getLong from reading NULL as 0.
        if (_cursor.isNull(_cursorIndexOfStart)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfStart);
        }
        _tmpStart = Converters.fromTimestamp(_tmp);
        _item.setStart(_tmpStart);
        final Date _tmpStop;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfStop)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfStop);
        }
        _tmpStop = Converters.fromTimestamp(_tmp_1);
        _item.setStop(_tmpStop);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public EpgProgram getCurrent(final String channelId, final long currentTimestamp) {
    // Matches a program running at the given time, with start inclusive and stop exclusive. For
    // start 1000 and stop 2000, a timestamp of 1000 or 1500 matches and 2000 does not. There is no
    // ORDER BY, so when programs overlap, which one is returned is not fixed.
    final String _sql = "SELECT * FROM epg_programs WHERE channel_id = ? AND start <= ? AND stop > ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null channelId binds NULL, and channel_id = NULL is never true in SQL. The query then
    // finds no row and the method returns null.
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelId);
    }
    _argIndex = 2;
    // The same timestamp fills both the start and the stop comparison.
    _statement.bindLong(_argIndex, currentTimestamp);
    _argIndex = 3;
    _statement.bindLong(_argIndex, currentTimestamp);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfChannelId = _cursor.getColumnIndexOrThrow("channel_id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfStart = _cursor.getColumnIndexOrThrow("start");
      final int _cursorIndexOfStop = _cursor.getColumnIndexOrThrow("stop");
      final EpgProgram _result;
      // moveToFirst is false for an empty result, so no match returns null rather than an empty
      // entity.
      if(_cursor.moveToFirst()) {
        _result = new EpgProgram();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpChannelId;
        _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        _result.setChannelId(_tmpChannelId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final Date _tmpStart;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfStart)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfStart);
        }
        _tmpStart = Converters.fromTimestamp(_tmp);
        _result.setStart(_tmpStart);
        final Date _tmpStop;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfStop)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfStop);
        }
        _tmpStop = Converters.fromTimestamp(_tmp_1);
        _result.setStop(_tmpStop);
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
  public EpgProgram getNext(final String channelId, final long currentTimestamp) {
    // Picks the earliest program that starts strictly after the timestamp and whose title is
    // neither NULL nor empty. For programs starting at 100, 200, 300 and 400 and a timestamp of
    // 150, it returns the one at 200. A program starting exactly at the timestamp is left out
    // here, though getCurrent may return it.
    final String _sql = "SELECT * FROM epg_programs WHERE channel_id = ? AND start > ? AND title NOT NULL AND title != \"\" ORDER BY start LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, currentTimestamp);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfChannelId = _cursor.getColumnIndexOrThrow("channel_id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfStart = _cursor.getColumnIndexOrThrow("start");
      final int _cursorIndexOfStop = _cursor.getColumnIndexOrThrow("stop");
      final EpgProgram _result;
      if(_cursor.moveToFirst()) {
        _result = new EpgProgram();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpChannelId;
        _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        _result.setChannelId(_tmpChannelId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final Date _tmpStart;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfStart)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfStart);
        }
        _tmpStart = Converters.fromTimestamp(_tmp);
        _result.setStart(_tmpStart);
        final Date _tmpStop;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfStop)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfStop);
        }
        _tmpStop = Converters.fromTimestamp(_tmp_1);
        _result.setStop(_tmpStop);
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
  public EpgProgram getNext2(final String channelId, final long currentTimestamp) {
    // Uses the same filter and order as getNext, but LIMIT 1,1 skips one row and takes the next.
    // With starts of 200, 300 and 400 after the timestamp it returns 300, and it returns null when
    // fewer than two programs follow.
    final String _sql = "SELECT * FROM epg_programs WHERE channel_id = ? AND start > ? AND title NOT NULL AND title != \"\" ORDER BY start LIMIT 1,1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, currentTimestamp);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfChannelId = _cursor.getColumnIndexOrThrow("channel_id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfStart = _cursor.getColumnIndexOrThrow("start");
      final int _cursorIndexOfStop = _cursor.getColumnIndexOrThrow("stop");
      final EpgProgram _result;
      if(_cursor.moveToFirst()) {
        _result = new EpgProgram();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpChannelId;
        _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        _result.setChannelId(_tmpChannelId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final Date _tmpStart;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfStart)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfStart);
        }
        _tmpStart = Converters.fromTimestamp(_tmp);
        _result.setStart(_tmpStart);
        final Date _tmpStop;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfStop)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfStop);
        }
        _tmpStop = Converters.fromTimestamp(_tmp_1);
        _result.setStop(_tmpStop);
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
  public EpgProgram getNext3(final String channelId, final long currentTimestamp) {
    // LIMIT 2,1 skips two rows and gives the third upcoming program, 400 in the getNext example,
    // or null when fewer than three follow.
    final String _sql = "SELECT * FROM epg_programs WHERE channel_id = ? AND start > ? AND title NOT NULL AND title != \"\" ORDER BY start LIMIT 2,1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, currentTimestamp);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfChannelId = _cursor.getColumnIndexOrThrow("channel_id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfStart = _cursor.getColumnIndexOrThrow("start");
      final int _cursorIndexOfStop = _cursor.getColumnIndexOrThrow("stop");
      final EpgProgram _result;
      if(_cursor.moveToFirst()) {
        _result = new EpgProgram();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpChannelId;
        _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        _result.setChannelId(_tmpChannelId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final Date _tmpStart;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfStart)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfStart);
        }
        _tmpStart = Converters.fromTimestamp(_tmp);
        _result.setStart(_tmpStart);
        final Date _tmpStop;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfStop)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfStop);
        }
        _tmpStop = Converters.fromTimestamp(_tmp_1);
        _result.setStop(_tmpStop);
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
