/*
 * Reads and writes the favorite_movies table in the same pattern as the channel DAO. The
 * constructor builds adapters that hold the write SQL, each write runs in its own transaction, and
 * each read binds a pooled query, maps the cursor, and then closes and releases both in finally.
 * Deletion and update here match on stream_id alone. Three extra reads join favorite_movies to the
 * movies table and return full Movie objects for one profile: unsorted, sorted by name ascending,
 * or sorted by name descending.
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

public final class FavoriteMovieDao_Impl extends FavoriteMovieDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfFavoriteMovie;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfFavoriteMovie;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfFavoriteMovie;

  public FavoriteMovieDao_Impl(RoomDatabase __db) {
    super();
    this.__db = __db;
    // When a row conflicts with an existing one on a unique constraint, INSERT OR REPLACE removes
    // the old row and stores this one, so insert also serves to overwrite.
    this.__insertionAdapterOfFavoriteMovie = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `favorite_movies`(`stream_id`,`favorite`,`profile`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Object value) {
        bind(statement, (FavoriteMovie) value);
      }

      public void bind(SupportSQLiteStatement statement, FavoriteMovie value) {
        statement.bindLong(1, value.getStreamId());
        // The flag is written as the integer 1 or 0, which is the form the join queries below test
        // with favorite = 1.
        final int _tmp = value.isFavorite() ? 1 : 0;
        statement.bindLong(2, _tmp);
        statement.bindLong(3, value.getProfile());
      }
    };
    // The DELETE has a single placeholder, which is bound from the entity's stream id.
    this.__deletionAdapterOfFavoriteMovie = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `favorite_movies` WHERE `stream_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Object value) {
        bind(statement, (FavoriteMovie) value);
      }

      public void bind(SupportSQLiteStatement statement, FavoriteMovie value) {
        statement.bindLong(1, value.getStreamId());
      }
    };
    this.__updateAdapterOfFavoriteMovie = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `favorite_movies` SET `stream_id` = ?,`favorite` = ?,`profile` = ? WHERE `stream_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Object value) {
        bind(statement, (FavoriteMovie) value);
      }

      // There are four placeholders: the new stream_id, favorite and profile, then the stream id
      // again as the WHERE key. For example, stream id 42, favorite false and profile 3 sets
      // favorite to 0 and profile to 3 on every row whose stream_id is 42.
      public void bind(SupportSQLiteStatement statement, FavoriteMovie value) {
        statement.bindLong(1, value.getStreamId());
        final int _tmp = value.isFavorite() ? 1 : 0;
        statement.bindLong(2, _tmp);
        statement.bindLong(3, value.getProfile());
        statement.bindLong(4, value.getStreamId());
      }
    };
  }

  @Override
  public void insert(final FavoriteMovie favoriteMovie) {
    // If the adapter throws, setTransactionSuccessful is skipped and the finally's endTransaction
    // rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFavoriteMovie.insert(favoriteMovie);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final FavoriteMovie favoriteMovie) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfFavoriteMovie.handle(favoriteMovie);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final FavoriteMovie favoriteMovie) {
    __db.beginTransaction();
    try {
      __updateAdapterOfFavoriteMovie.handle(favoriteMovie);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public FavoriteMovie getOne(final int streamId, final int profile) {
    final String _sql = "SELECT * FROM favorite_movies WHERE stream_id = ? AND profile = ? LIMIT 1";
    // The query is sized for two bind arguments, stream id at index 1 and profile at index 2,
    // matching the order of the placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, streamId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, profile);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfStreamId = _cursor.getColumnIndexOrThrow("stream_id");
      final int _cursorIndexOfFavorite = _cursor.getColumnIndexOrThrow("favorite");
      final int _cursorIndexOfProfile = _cursor.getColumnIndexOrThrow("profile");
      final FavoriteMovie _result;
      // Only the first row matters because of LIMIT 1. When nothing matches, the method returns
      // null instead of an empty object.
      if(_cursor.moveToFirst()) {
        _result = new FavoriteMovie();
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
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FavoriteMovie> getAll(final int profile) {
    final String _sql = "SELECT * FROM favorite_movies WHERE profile = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profile);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfStreamId = _cursor.getColumnIndexOrThrow("stream_id");
      final int _cursorIndexOfFavorite = _cursor.getColumnIndexOrThrow("favorite");
      final int _cursorIndexOfProfile = _cursor.getColumnIndexOrThrow("profile");
      // The list is presized from the cursor count. An empty result yields an empty list.
      final List<FavoriteMovie> _result = new ArrayList<FavoriteMovie>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FavoriteMovie _item;
        _item = new FavoriteMovie();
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

  @Override
  public List<Movie> getAllWithData(final int profile) {
    // The LEFT JOIN starts from every movie, but the WHERE tests favorite_movies columns, which
    // are NULL for movies without a favorite row, so those movies drop out. What remains are the
    // movies with favorite = 1 for the given profile. stream_id is taken from favorite_movies,
    // which equals movies.stream_id under the join condition.
    final String _sql = "SELECT movies.id as id, movies.num as num, movies.name as name, favorite_movies.stream_id as stream_id, movies.category_id as category_id, movies.container_extension as container_extension, movies.cover as cover, movies.rating as rating, movies.added as added, favorite_movies.favorite as favorite FROM movies LEFT JOIN favorite_movies ON movies.stream_id = favorite_movies.stream_id WHERE favorite = 1 AND favorite_movies.profile = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profile);
    final Cursor _cursor = __db.query(_statement);
    try {
      // The query also selects favorite, but no index is taken for that column, so it is not
      // copied into the Movie.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNum = _cursor.getColumnIndexOrThrow("num");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfStreamId = _cursor.getColumnIndexOrThrow("stream_id");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("category_id");
      final int _cursorIndexOfContainerExtension = _cursor.getColumnIndexOrThrow("container_extension");
      final int _cursorIndexOfCover = _cursor.getColumnIndexOrThrow("cover");
      final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("rating");
      final int _cursorIndexOfAdded = _cursor.getColumnIndexOrThrow("added");
      // The list is presized to the number of joined rows; with no favorites for the profile it
      // stays empty.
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
        // Only added is checked for NULL first, because getLong returns a primitive. The boxed
        // Long lets Converters.fromTimestamp receive null when a movie has no timestamp.
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfAdded)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfAdded);
        }
        _item.setAdded(Converters.fromTimestamp(_tmp));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, on both the normal and the
      // exception path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Movie> getAllWithDataAZ(final int profile) {
    // Uses the same join and filter as getAllWithData, with rows ordered by movie name ascending
    // under Android's UNICODE collator instead of plain byte order.
    final String _sql = "SELECT movies.id as id, movies.num as num, movies.name as name, favorite_movies.stream_id as stream_id, movies.category_id as category_id, movies.container_extension as container_extension, movies.cover as cover, movies.rating as rating, movies.added as added, favorite_movies.favorite as favorite FROM movies LEFT JOIN favorite_movies ON movies.stream_id = favorite_movies.stream_id WHERE favorite = 1 AND favorite_movies.profile = ? ORDER BY movies.name COLLATE UNICODE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profile);
    final Cursor _cursor = __db.query(_statement);
    try {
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
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfAdded)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfAdded);
        }
        // The timestamp conversion runs per row, so a NULL added value on one movie does not
        // affect the others.
        _item.setAdded(Converters.fromTimestamp(_tmp));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Movie> getAllWithDataZA(final int profile) {
    // Uses the same join and filter again, ordered by movie name descending under the UNICODE
    // collator, which is the exact reverse of the ascending variant.
    final String _sql = "SELECT movies.id as id, movies.num as num, movies.name as name, favorite_movies.stream_id as stream_id, movies.category_id as category_id, movies.container_extension as container_extension, movies.cover as cover, movies.rating as rating, movies.added as added, favorite_movies.favorite as favorite FROM movies LEFT JOIN favorite_movies ON movies.stream_id = favorite_movies.stream_id WHERE favorite = 1 AND favorite_movies.profile = ? ORDER BY movies.name COLLATE UNICODE DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profile);
    final Cursor _cursor = __db.query(_statement);
    try {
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
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfAdded)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfAdded);
        }
        // A row whose added column is NULL passes null into Converters.fromTimestamp, just as in
        // the other two join reads.
        _item.setAdded(Converters.fromTimestamp(_tmp));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
