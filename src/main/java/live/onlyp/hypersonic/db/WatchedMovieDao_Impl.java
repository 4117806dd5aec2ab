/*
 * Carries out WatchedMovieDao against watched_movies through a Room database handle. The
 * constructor builds three reusable statement adapters, for insert, delete and update, and each
 * binds the fields of a WatchedMovie by position. Each public write method runs one adapter inside
 * its own transaction. getOne reads the single watched_movies row for a movie and profile. getAll
 * joins to the movies table and maps those columns into Movie objects, passing the nullable added
 * column through Converters.fromTimestamp. Reads close the cursor and release the pooled query in
 * finally.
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

public final class WatchedMovieDao_Impl extends WatchedMovieDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfWatchedMovie;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfWatchedMovie;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfWatchedMovie;

  public WatchedMovieDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWatchedMovie = new EntityInsertionAdapter<WatchedMovie>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites the existing row on a key collision, so calling insert for an
        // entry that already exists acts as an upsert of all five columns.
        return "INSERT OR REPLACE INTO `watched_movies`(`movie_id`,`watched`,`profile`,`current_position`,`timestamp`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WatchedMovie value) {
        stmt.bindLong(1, value.getMovieId());
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 or 0. getOne turns it back into a
        // boolean by testing for non-zero.
        _tmp = value.isWatched() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        stmt.bindLong(3, value.getProfile());
        stmt.bindLong(4, value.getCurrentPosition());
        stmt.bindLong(5, value.getTimestamp());
      }
    };
    this.__deletionAdapterOfWatchedMovie = new EntityDeletionOrUpdateAdapter<WatchedMovie>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `watched_movies` WHERE `movie_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WatchedMovie value) {
        stmt.bindLong(1, value.getMovieId());
      }
    };
    this.__updateAdapterOfWatchedMovie = new EntityDeletionOrUpdateAdapter<WatchedMovie>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT undoes just this statement and raises an error on a constraint failure. That
        // skips setTransactionSuccessful in update, so the surrounding transaction is not
        // committed.
        return "UPDATE OR ABORT `watched_movies` SET `movie_id` = ?,`watched` = ?,`profile` = ?,`current_position` = ?,`timestamp` = ? WHERE `movie_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WatchedMovie value) {
        stmt.bindLong(1, value.getMovieId());
        final int _tmp;
        _tmp = value.isWatched() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        stmt.bindLong(3, value.getProfile());
        stmt.bindLong(4, value.getCurrentPosition());
        stmt.bindLong(5, value.getTimestamp());
        // Position 6 feeds the WHERE clause, so the row that gets rewritten is the one whose
        // movie_id equals the object's current id.
        stmt.bindLong(6, value.getMovieId());
      }
    };
  }

  @Override
  public List<Movie> getAll(int profile) {
    // An implicit join: the WHERE clause pairs each watched_movies row with the movie whose
    // stream_id equals its movie_id. It keeps only rows with watched = 1 for the bound profile and
    // lists the latest timestamp first. A movie whose flag is 0 is left out even though its row
    // exists.
    final String _sql = "SELECT * FROM movies JOIN watched_movies WHERE watched_movies.watched = 1 AND watched_movies.movie_id = movies.stream_id AND watched_movies.profile = ? ORDER BY watched_movies.timestamp DESC";
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profile);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Only columns from movies are mapped. The watched_movies columns that SELECT * also returns
      // are never read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNum = _cursor.getColumnIndexOrThrow("num");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfStreamId = _cursor.getColumnIndexOrThrow("stream_id");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("category_id");
      final int _cursorIndexOfContainerExtension = _cursor.getColumnIndexOrThrow("container_extension");
      final int _cursorIndexOfCover = _cursor.getColumnIndexOrThrow("cover");
      final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("rating");
      final int _cursorIndexOfAdded = _cursor.getColumnIndexOrThrow("added");
      final List<Movie> _result = new ArrayList<Movie>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Movie _item;
        _item = new Movie();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpNum;
        _tmpNum = _cursor.getInt(_cursorIndexOfNum);
        _item.setNum(_tmpNum);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final int _tmpStreamId;
        _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
        _item.setStreamId(_tmpStreamId);
        final int _tmpCategoryId;
        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        _item.setCategoryId(_tmpCategoryId);
        final String _tmpContainerExtension;
        _tmpContainerExtension = _cursor.getString(_cursorIndexOfContainerExtension);
        _item.setContainerExtension(_tmpContainerExtension);
        final String _tmpCover;
        _tmpCover = _cursor.getString(_cursorIndexOfCover);
        _item.setCover(_tmpCover);
        final float _tmpRating;
        _tmpRating = _cursor.getFloat(_cursorIndexOfRating);
        _item.setRating(_tmpRating);
        final Long _tmpAdded;
        // added may be NULL, so it is read into a boxed Long. A null is passed on to the converter
        // as null instead of leaving it to getLong to decide what NULL becomes.
        if (_cursor.isNull(_cursorIndexOfAdded)) {
          _tmpAdded = null;
        } else {
          _tmpAdded = _cursor.getLong(_cursorIndexOfAdded);
        }
        _item.setAdded(Converters.fromTimestamp(_tmpAdded));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public WatchedMovie getOne(int movie_id, int profile) {
    // The movie id is bound at position 1 and the profile at position 2. LIMIT 1 returns at most
    // one row.
    final String _sql = "SELECT * FROM watched_movies WHERE movie_id = ? AND profile = ? LIMIT 1";
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, movie_id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, profile);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfMovieId = _cursor.getColumnIndexOrThrow("movie_id");
      final int _cursorIndexOfWatched = _cursor.getColumnIndexOrThrow("watched");
      final int _cursorIndexOfProfile = _cursor.getColumnIndexOrThrow("profile");
      final int _cursorIndexOfCurrentPosition = _cursor.getColumnIndexOrThrow("current_position");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final WatchedMovie _result;
      // When no row matches, the method returns null rather than an empty WatchedMovie.
      if(_cursor.moveToFirst()) {
        _result = new WatchedMovie();
        final int _tmpMovieId;
        _tmpMovieId = _cursor.getInt(_cursorIndexOfMovieId);
        _result.setMovieId(_tmpMovieId);
        final boolean _tmpWatched;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfWatched);
        // Any non-zero stored value reads as watched: 1 gives true and 0 gives false.
        _tmpWatched = _tmp != 0;
        _result.setWatched(_tmpWatched);
        final int _tmpProfile;
        _tmpProfile = _cursor.getInt(_cursorIndexOfProfile);
        _result.setProfile(_tmpProfile);
        final long _tmpCurrentPosition;
        _tmpCurrentPosition = _cursor.getLong(_cursorIndexOfCurrentPosition);
        _result.setCurrentPosition(_tmpCurrentPosition);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _result.setTimestamp(_tmpTimestamp);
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
  public void insert(WatchedMovie watchedMovie) {
    // Same transaction pattern as the other writes: the insert commits only if the adapter returns
    // without throwing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfWatchedMovie.insert(watchedMovie);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(WatchedMovie watchedMovie) {
    __db.beginTransaction();
    try {
      // handle runs the DELETE bound from this object. A row that does not exist simply deletes
      // nothing and raises no error.
      __deletionAdapterOfWatchedMovie.handle(watchedMovie);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(WatchedMovie watchedMovie) {
    __db.beginTransaction();
    try {
      // If no row matches the WHERE clause, UPDATE changes nothing and raises no error. Only
      // insert creates rows.
      __updateAdapterOfWatchedMovie.handle(watchedMovie);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
