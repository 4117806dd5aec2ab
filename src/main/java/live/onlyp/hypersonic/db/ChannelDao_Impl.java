/*
 * Maps Channel objects to and from the channels table through hand-bound SQL. The constructor
 * builds four reusable statements on one RoomDatabase: an insert-or-replace, a delete by id, an
 * update by id and a delete of every row. Each write method wraps its statement in a begin,
 * success, end transaction on that database. __bind fills the 24 column positions that insert and
 * update share, and __entityCursorConverter turns a cursor row back into a Channel. The read
 * methods pass a pooled RoomSQLiteQuery to __list or __one, which close the cursor and release the
 * query, and dates cross as nullable Long timestamps through Converters.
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
 * Data access for the channels table. Every write runs inside its own transaction.
 */
public final class ChannelDao_Impl extends ChannelDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Channel> __insertionAdapterOfChannel;

  private final EntityDeletionOrUpdateAdapter<Channel> __deletionAdapterOfChannel;

  private final EntityDeletionOrUpdateAdapter<Channel> __updateAdapterOfChannel;

  /**
   * Holds the DELETE FROM channels statement; nukeTable acquires it and must release it afterwards
   * so the compiled statement can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfNukeTable;

  public ChannelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChannel = new EntityInsertionAdapter<Channel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds an id of 0 as NULL, so a Channel whose id was never set does not
        // store 0 as its key. OR REPLACE deletes any row that clashes on a unique key, such as an
        // existing id, and writes the new one in its place.
        return "INSERT OR REPLACE INTO `channels`(`id`,`num`,`name`,`stream_id`,`logo_url`,`epg_id`,`category_id`,`favorite`,`current_program_title`,`current_program_description`,`current_program_start`,`current_program_stop`,`next_program_title`,`next_program_description`,`next_program_start`,`next_program_stop`,`next_program2_title`,`next_program2_description`,`next_program2_start`,`next_program2_stop`,`next_program3_title`,`next_program3_description`,`next_program3_start`,`next_program3_stop`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Channel value) {
        __bind(stmt, value);
      }
    };
    this.__deletionAdapterOfChannel = new EntityDeletionOrUpdateAdapter<Channel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `channels` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Channel value) {
        // Only the id is read, so a Channel whose id matches no row deletes nothing.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfChannel = new EntityDeletionOrUpdateAdapter<Channel>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT undoes the statement if it breaks a constraint, for example by setting id to
        // one another row already holds; the exception then skips setTransactionSuccessful in
        // update.
        return "UPDATE OR ABORT `channels` SET `id` = ?,`num` = ?,`name` = ?,`stream_id` = ?,`logo_url` = ?,`epg_id` = ?,`category_id` = ?,`favorite` = ?,`current_program_title` = ?,`current_program_description` = ?,`current_program_start` = ?,`current_program_stop` = ?,`next_program_title` = ?,`next_program_description` = ?,`next_program_start` = ?,`next_program_stop` = ?,`next_program2_title` = ?,`next_program2_description` = ?,`next_program2_start` = ?,`next_program2_stop` = ?,`next_program3_title` = ?,`next_program3_description` = ?,`next_program3_start` = ?,`next_program3_stop` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Channel value) {
        __bind(stmt, value);
        // The WHERE id placeholder is the 25th, after the 24 SET columns that __bind fills, so the
        // same id goes to positions 1 and 25; adding a column shifts this index.
        stmt.bindLong(25, value.getId());
      }
    };
    this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM channels";
      }
    };
  }

  /**
   * Positions 1 to 24 follow the column order of both the INSERT and the UPDATE text, so a new
   * column must be added at the same position in both queries and here.
   */
  private static void __bind(SupportSQLiteStatement stmt, Channel value) {
    stmt.bindLong(1, value.getId());
    stmt.bindLong(2, value.getNum());
    bindString(stmt, 3, value.getName());
    stmt.bindLong(4, value.getStreamId());
    bindString(stmt, 5, value.getLogoUrl());
    bindString(stmt, 6, value.getEpgId());
    stmt.bindLong(7, value.getCategoryId());
    // Stored as 1 or 0; the reader maps any non-zero value back to true.
    stmt.bindLong(8, value.isFavorite() ? 1 : 0);
    bindString(stmt, 9, value.getCurrentProgramTitle());
    bindString(stmt, 10, value.getCurrentProgramDescription());
    // Each Date is stored as the Long that dateToTimestamp returns, and when that Long is null the
    // helper below binds SQL NULL.
    bindLong(stmt, 11, Converters.dateToTimestamp(value.getCurrentProgramStart()));
    bindLong(stmt, 12, Converters.dateToTimestamp(value.getCurrentProgramStop()));
    bindString(stmt, 13, value.getNextProgramTitle());
    bindString(stmt, 14, value.getNextProgramDescription());
    bindLong(stmt, 15, Converters.dateToTimestamp(value.getNextProgramStart()));
    bindLong(stmt, 16, Converters.dateToTimestamp(value.getNextProgramStop()));
    bindString(stmt, 17, value.getNextProgram2Title());
    bindString(stmt, 18, value.getNextProgram2Description());
    bindLong(stmt, 19, Converters.dateToTimestamp(value.getNextProgram2Start()));
    bindLong(stmt, 20, Converters.dateToTimestamp(value.getNextProgram2Stop()));
    bindString(stmt, 21, value.getNextProgram3Title());
    bindString(stmt, 22, value.getNextProgram3Description());
    bindLong(stmt, 23, Converters.dateToTimestamp(value.getNextProgram3Start()));
    bindLong(stmt, 24, Converters.dateToTimestamp(value.getNextProgram3Stop()));
  }

  /**
   * The statement's bindString rejects null, so a null string is bound with bindNull instead.
   */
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

  /**
   * Columns are found by name, so any result set that carries all 24 names works whatever their
   * order; a missing name makes getColumnIndexOrThrow throw IllegalArgumentException.
   */
  private static Channel __entityCursorConverter(Cursor cursor) {
    final Channel item = new Channel();
    item.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
    item.setNum(cursor.getInt(cursor.getColumnIndexOrThrow("num")));
    item.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
    item.setStreamId(cursor.getInt(cursor.getColumnIndexOrThrow("stream_id")));
    item.setLogoUrl(cursor.getString(cursor.getColumnIndexOrThrow("logo_url")));
    item.setEpgId(cursor.getString(cursor.getColumnIndexOrThrow("epg_id")));
    item.setCategoryId(cursor.getInt(cursor.getColumnIndexOrThrow("category_id")));
    item.setFavorite(cursor.getInt(cursor.getColumnIndexOrThrow("favorite")) != 0);
    item.setCurrentProgramTitle(cursor.getString(cursor.getColumnIndexOrThrow("current_program_title")));
    item.setCurrentProgramDescription(cursor.getString(cursor.getColumnIndexOrThrow("current_program_description")));
    // isNull is checked first so an absent time stays a null Date instead of going through
    // fromTimestamp.
    item.setCurrentProgramStart(cursor.isNull(cursor.getColumnIndexOrThrow("current_program_start")) ? null : Converters.fromTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow("current_program_start"))));
    item.setCurrentProgramStop(cursor.isNull(cursor.getColumnIndexOrThrow("current_program_stop")) ? null : Converters.fromTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow("current_program_stop"))));
    item.setNextProgramTitle(cursor.getString(cursor.getColumnIndexOrThrow("next_program_title")));
    item.setNextProgramDescription(cursor.getString(cursor.getColumnIndexOrThrow("next_program_description")));
    item.setNextProgramStart(cursor.isNull(cursor.getColumnIndexOrThrow("next_program_start")) ? null : Converters.fromTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow("next_program_start"))));
    item.setNextProgramStop(cursor.isNull(cursor.getColumnIndexOrThrow("next_program_stop")) ? null : Converters.fromTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow("next_program_stop"))));
    item.setNextProgram2Title(cursor.getString(cursor.getColumnIndexOrThrow("next_program2_title")));
    item.setNextProgram2Description(cursor.getString(cursor.getColumnIndexOrThrow("next_program2_description")));
    item.setNextProgram2Start(cursor.isNull(cursor.getColumnIndexOrThrow("next_program2_start")) ? null : Converters.fromTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow("next_program2_start"))));
    item.setNextProgram2Stop(cursor.isNull(cursor.getColumnIndexOrThrow("next_program2_stop")) ? null : Converters.fromTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow("next_program2_stop"))));
    item.setNextProgram3Title(cursor.getString(cursor.getColumnIndexOrThrow("next_program3_title")));
    item.setNextProgram3Description(cursor.getString(cursor.getColumnIndexOrThrow("next_program3_description")));
    item.setNextProgram3Start(cursor.isNull(cursor.getColumnIndexOrThrow("next_program3_start")) ? null : Converters.fromTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow("next_program3_start"))));
    item.setNextProgram3Stop(cursor.isNull(cursor.getColumnIndexOrThrow("next_program3_stop")) ? null : Converters.fromTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow("next_program3_stop"))));
    return item;
  }

  /**
   * Converts every row, then closes the cursor and releases the pooled query in finally even if
   * conversion throws. An empty result gives an empty list, never null.
   */
  private List<Channel> __list(RoomSQLiteQuery _statement) {
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<Channel> _result = new ArrayList<Channel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private Channel __one(RoomSQLiteQuery _statement) {
    final Cursor _cursor = __db.query(_statement);
    try {
      // Only the first row is read; no match returns null, so callers must check.
      return _cursor.moveToFirst() ? __entityCursorConverter(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final Channel value) {
    // setTransactionSuccessful is reached only if the insert did not throw. endTransaction in
    // finally then commits, or rolls back when that call was skipped.
    __db.beginTransaction();
    try {
      __insertionAdapterOfChannel.insert(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertMultiple(final List<Channel> values) {
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so a failure part way leaves none of it written.
      // Because of OR REPLACE, a later entry that clashes with an earlier one replaces it.
      __insertionAdapterOfChannel.insert(values);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Channel value) {
    __db.beginTransaction();
    try {
      __updateAdapterOfChannel.handle(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Channel value) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfChannel.handle(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void nukeTable() {
    // The statement is acquired before the transaction and released only after endTransaction, so
    // it stays reserved until the delete has finished.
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
  public void updateAll(final List<Channel> values) {
    __db.beginTransaction();
    try {
      // The superclass logic runs inside this transaction, so what it writes through this database
      // commits together or rolls back if it throws.
      super.updateAll(values);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Channel getOne(final int streamId) {
    // Every caller passes a stream id (a watched channel's, the start channel's), so the row is matched on stream_id.
    final String _sql = "SELECT * FROM channels WHERE stream_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, streamId);
    return __one(_statement);
  }

  @Override
  public List<Channel> getAll() {
    final String _sql = "SELECT * FROM channels";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __list(_statement);
  }

  @Override
  public List<Channel> getFromCategory(final int category) {
    final String _sql = "SELECT * FROM channels WHERE category_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, category);
    return __list(_statement);
  }

  @Override
  public List<Channel> search(final String query) {
    // The parameter is wrapped in % on both sides, so "news" becomes '%news%' and matches anywhere
    // in name. A % or _ in the query acts as a wildcard, and SQLite's LIKE ignores ASCII case.
    final String _sql = "SELECT * FROM channels WHERE name LIKE '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null query makes the pattern NULL, and LIKE NULL matches no row, so the result is empty;
    // an empty string gives '%%', which matches every non-null name.
    if (query == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, query);
    }
    return __list(_statement);
  }

  @Override
  public int countTotal() {
    final String _sql = "SELECT COUNT(*) FROM channels";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // COUNT(*) yields one row even for an empty table, so the 0 fallback is only a guard.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countFromCategory(final int category) {
    final String _sql = "SELECT COUNT(*) FROM channels WHERE category_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, category);
    final Cursor _cursor = __db.query(_statement);
    try {
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Channel> getFavorites(final int profile) {
    // Every column is aliased to its channels name so __entityCursorConverter can find it, and
    // favorite is taken from favorite_channels, giving that profile's flag. The WHERE on
    // favorite_channels drops the rows the LEFT JOIN leaves unmatched, so only channels with a
    // favorite row for the profile are returned. A stream id with two such rows appears twice.
    final String _sql = "SELECT channels.id as id, channels.num as num, channels.name as name, channels.stream_id as stream_id, channels.logo_url as logo_url, channels.epg_id as epg_id, channels.category_id as category_id, favorite_channels.favorite as favorite, channels.current_program_title as current_program_title, channels.current_program_description as current_program_description, channels.current_program_start as current_program_start, channels.current_program_stop as current_program_stop, channels.next_program_title as next_program_title, channels.next_program_description as next_program_description, channels.next_program_start as next_program_start, channels.next_program_stop as next_program_stop, channels.next_program2_title as next_program2_title, channels.next_program2_description as next_program2_description, channels.next_program2_start as next_program2_start, channels.next_program2_stop as next_program2_stop, channels.next_program3_title as next_program3_title, channels.next_program3_description as next_program3_description, channels.next_program3_start as next_program3_start, channels.next_program3_stop as next_program3_stop FROM channels LEFT JOIN favorite_channels ON channels.stream_id = favorite_channels.stream_id WHERE favorite_channels.favorite = 1 AND favorite_channels.profile = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, profile);
    return __list(_statement);
  }
}
