/*
 * Stores and reads MovieCategory rows in the movie_categories table through Room. The constructor
 * builds four statement helpers once, all against one RoomDatabase: insert, delete by id, update
 * by id, and delete all. Each public write method runs its helper inside its own transaction.
 * Reads take pooled RoomSQLiteQuery objects and map each cursor row, by column name, into a new
 * MovieCategory. getAllWithLockStatus takes the locked flag from locked_movie_categories instead
 * of the category's own column. updateAll wraps the inherited clear-then-insert in one outer
 * transaction, so the nested nukeTable and insertMultiple transactions commit or roll back
 * together.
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

public final class MovieCategoryDao_Impl extends MovieCategoryDao {
    /**
     * Database handle used for every transaction and query here, and passed to each adapter so
     * their statements run inside the transactions begun on it.
     */
    private final RoomDatabase __db;
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMovieCategory;
    private final EntityInsertionAdapter __insertionAdapterOfMovieCategory;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfMovieCategory;
    private final SharedSQLiteStatement __preparedStmtOfNukeTable;

    /**
     * Binds one MovieCategory per execution of the insert statement; parameter positions 1 to 4
     * follow the column list in createQuery.
     */
    class InsertionAdapter extends EntityInsertionAdapter {
        InsertionAdapter(RoomDatabase roomDatabaseHandle) {
            super(roomDatabaseHandle);
        }

        @Override
        public String createQuery() {
            // OR REPLACE means a row clashing on a unique key is replaced rather than rejected.
            // nullif turns an id of 0 into NULL, so an entity with id 0 stores NULL in id, while
            // id 7 is stored as 7.
            return "INSERT OR REPLACE INTO `movie_categories`(`id`,`category_id`,`name`,`locked`) VALUES (nullif(?, 0),?,?,?)";
        }

        @Override
        public void bind(SupportSQLiteStatement supportBindable, Object value) {
            // Untyped entry point called by the base adapter; the cast throws ClassCastException
            // for any value that is not a MovieCategory.
            bind(supportBindable, (MovieCategory) value);
        }

        public void bind(SupportSQLiteStatement supportBindable, MovieCategory movieCategory) {
            FrameworkSQLiteProgram binder = (FrameworkSQLiteProgram) supportBindable;
            binder.bindLong(1, movieCategory.getId());
            binder.bindLong(2, movieCategory.getCategoryId());
            // A null name is bound explicitly as SQL NULL in parameter 3 instead of being passed
            // to bindString.
            if (movieCategory.getName() == null) {
                binder.bindNull(3);
            } else {
                binder.bindString(3, movieCategory.getName());
            }
            // SQLite has no boolean type, so locked is stored as 1 or 0; getAll turns it back with
            // != 0.
            binder.bindLong(4, movieCategory.isLocked() ? 1 : 0);
        }
    }

    class DeletionAdapter extends EntityDeletionOrUpdateAdapter {
        DeletionAdapter(RoomDatabase roomDatabaseHandle) {
            super(roomDatabaseHandle);
        }

        @Override
        public String createQuery() {
            // Matches on id alone; an entity whose id is absent from the table deletes nothing and
            // raises no error.
            return "DELETE FROM `movie_categories` WHERE `id` = ?";
        }

        @Override
        public void bind(SupportSQLiteStatement supportBindable, Object value) {
            bind(supportBindable, (MovieCategory) value);
        }

        public void bind(SupportSQLiteStatement supportBindable, MovieCategory movieCategory) {
            supportBindable.bindLong(1, movieCategory.getId());
        }
    }

    class UpdateAdapter extends EntityDeletionOrUpdateAdapter {
        UpdateAdapter(RoomDatabase roomDatabaseHandle) {
            super(roomDatabaseHandle);
        }

        @Override
        public String createQuery() {
            // OR ABORT makes a constraint conflict throw, and update then ends its transaction
            // without marking it successful, so nothing is committed.
            return "UPDATE OR ABORT `movie_categories` SET `id` = ?,`category_id` = ?,`name` = ?,`locked` = ? WHERE `id` = ?";
        }

        @Override
        public void bind(SupportSQLiteStatement supportBindable, Object value) {
            bind(supportBindable, (MovieCategory) value);
        }

        public void bind(SupportSQLiteStatement supportBindable, MovieCategory movieCategory) {
            FrameworkSQLiteProgram binder = (FrameworkSQLiteProgram) supportBindable;
            binder.bindLong(1, movieCategory.getId());
            binder.bindLong(2, movieCategory.getCategoryId());
            if (movieCategory.getName() == null) {
                binder.bindNull(3);
            } else {
                binder.bindString(3, movieCategory.getName());
            }
            binder.bindLong(4, movieCategory.isLocked() ? 1 : 0);
            // Parameter 5 is the WHERE key and equals parameter 1, so the id column is rewritten
            // with its own value and only category_id, name and locked actually change.
            binder.bindLong(5, movieCategory.getId());
        }
    }

    /**
     * Parameterless statement that nukeTable acquires and releases, so Room can reuse one compiled
     * DELETE across calls.
     */
    class NukeTableStatement extends SharedSQLiteStatement {
        NukeTableStatement(RoomDatabase roomDatabaseHandle) {
            super(roomDatabaseHandle);
        }

        @Override
        public String createQuery() {
            return "DELETE FROM movie_categories";
        }
    }

    public MovieCategoryDao_Impl(RoomDatabase roomDatabaseHandle) {
        this.__db = roomDatabaseHandle;
        this.__insertionAdapterOfMovieCategory = new InsertionAdapter(roomDatabaseHandle);
        this.__deletionAdapterOfMovieCategory = new DeletionAdapter(roomDatabaseHandle);
        this.__updateAdapterOfMovieCategory = new UpdateAdapter(roomDatabaseHandle);
        this.__preparedStmtOfNukeTable = new NukeTableStatement(roomDatabaseHandle);
    }

    @Override
    public void insert(MovieCategory movieCategory) {
        // Begin, run, mark successful, end. If the adapter throws, setTransactionSuccessful is
        // skipped and endTransaction in finally rolls the insert back.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfMovieCategory.insert(movieCategory);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insertMultiple(List<MovieCategory> movieCategories) {
        this.__db.beginTransaction();
        try {
            // The whole list goes in one transaction: an empty list inserts nothing, and a failure
            // part-way undoes the rows this call already inserted.
            this.__insertionAdapterOfMovieCategory.insert(movieCategories);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(MovieCategory movieCategory) {
        this.__db.beginTransaction();
        try {
            // handle returns the number of rows affected; this method drops that count, so a
            // delete that matched nothing looks the same as one that did.
            this.__deletionAdapterOfMovieCategory.handle(movieCategory);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void update(MovieCategory movieCategory) {
        this.__db.beginTransaction();
        try {
            // Same transaction pattern as insert; an OR ABORT conflict surfaces here as an
            // exception.
            this.__updateAdapterOfMovieCategory.handle(movieCategory);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void nukeTable() {
        // Acquired before the transaction and released in finally, so the shared statement goes
        // back to Room even when the delete throws.
        SupportSQLiteStatement statement = this.__preparedStmtOfNukeTable.acquire();
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfNukeTable.release(statement);
        }
    }

    @Override
    public List<MovieCategory> getAll() {
        // Zero bind arguments; the query object comes from Room's pool and is returned by release
        // in finally.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM movie_categories", 0);
        Cursor cursor = this.__db.query(statement);
        try {
            // Indexes are looked up by name so SELECT * column order does not matter; a column
            // missing from the table throws IllegalArgumentException.
            int idIndex = cursor.getColumnIndexOrThrow("id");
            int categoryIdIndex = cursor.getColumnIndexOrThrow("category_id");
            int nameIndex = cursor.getColumnIndexOrThrow("name");
            int lockedIndex = cursor.getColumnIndexOrThrow("locked");
            // Presized to the row count; an empty table gives an empty list, never null.
            ArrayList<MovieCategory> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                MovieCategory movieCategory = new MovieCategory();
                movieCategory.setId(cursor.getInt(idIndex));
                movieCategory.setCategoryId(cursor.getInt(categoryIdIndex));
                movieCategory.setName(cursor.getString(nameIndex));
                // Any nonzero stored value reads as locked, e.g. 1 gives true and 0 gives false.
                movieCategory.setLocked(cursor.getInt(lockedIndex) != 0);
                result.add(movieCategory);
            }
            return result;
        } finally {
            cursor.close();
            // The cursor is closed before the pooled query is released, and both steps run even if
            // mapping a row throws.
            statement.release();
        }
    }

    @Override
    public List<MovieCategory> getAllWithLockStatus() {
        // LEFT JOIN on category_id keeps every category. id, category_id and name come from
        // movie_categories, but locked comes from locked_movie_categories, so the category's own
        // stored locked value is ignored. A category with no lock row gets NULL for locked, and a
        // category matching two lock rows appears twice.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT movie_categories.id as id, movie_categories.category_id as category_id, movie_categories.name as name, locked_movie_categories.locked as locked FROM movie_categories LEFT JOIN locked_movie_categories ON movie_categories.category_id = locked_movie_categories.category_id;", 0);
        Cursor cursor = this.__db.query(statement);
        try {
            int idIndex = cursor.getColumnIndexOrThrow("id");
            int categoryIdIndex = cursor.getColumnIndexOrThrow("category_id");
            int nameIndex = cursor.getColumnIndexOrThrow("name");
            int lockedIndex = cursor.getColumnIndexOrThrow("locked");
            ArrayList<MovieCategory> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                MovieCategory movieCategory = new MovieCategory();
                movieCategory.setId(cursor.getInt(idIndex));
                movieCategory.setCategoryId(cursor.getInt(categoryIdIndex));
                movieCategory.setName(cursor.getString(nameIndex));
                // For categories without a lock row this column is NULL, so the flag then depends
                // on what the cursor's getInt returns for NULL.
                movieCategory.setLocked(cursor.getInt(lockedIndex) != 0);
                result.add(movieCategory);
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public void updateAll(List<MovieCategory> movieCategories) {
        this.__db.beginTransaction();
        try {
            // super.updateAll calls nukeTable, then insertMultiple. Their own transactions nest
            // inside this one, so a failed insert also undoes the clear and the old rows stay.
            super.updateAll(movieCategories);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
