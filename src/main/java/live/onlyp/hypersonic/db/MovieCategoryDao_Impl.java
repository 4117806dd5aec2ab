package live.onlyp.hypersonic.db;

import android.database.Cursor;

import statement.SupportBindable;

import framework.SupportStatementBinder;
import framework.SupportStatementExecutor;

import java.util.ArrayList;
import java.util.List;

import persistence.EntityDeletionUpdateAdapter;
import persistence.EntityInsertionAdapter;
import persistence.RoomDatabaseHandle;
import persistence.RoomSqlQuery;
import persistence.CategoryAdapter;

public final class MovieCategoryDao_Impl extends MovieCategoryDao {
    private final RoomDatabaseHandle __db;
    private final EntityDeletionUpdateAdapter __deletionAdapterOfMovieCategory;
    private final EntityInsertionAdapter __insertionAdapterOfMovieCategory;
    private final EntityDeletionUpdateAdapter __updateAdapterOfMovieCategory;
    private final CategoryAdapter __preparedStmtOfNukeTable;

    class InsertionAdapter extends EntityInsertionAdapter {
        InsertionAdapter(RoomDatabaseHandle roomDatabaseHandle) {
            super(roomDatabaseHandle);
        }

        @Override
        public String createQuery() {
            return "INSERT OR REPLACE INTO `movie_categories`(`id`,`category_id`,`name`,`locked`) VALUES (nullif(?, 0),?,?,?)";
        }

        @Override
        public void bind(SupportBindable supportBindable, Object value) {
            bind(supportBindable, (MovieCategory) value);
        }

        public void bind(SupportBindable supportBindable, MovieCategory movieCategory) {
            SupportStatementBinder binder = (SupportStatementBinder) supportBindable;
            binder.bindLong(1, movieCategory.getId());
            binder.bindLong(2, movieCategory.getCategoryId());
            if (movieCategory.getName() == null) {
                binder.bindNull(3);
            } else {
                binder.bindString(3, movieCategory.getName());
            }
            binder.bindLong(4, movieCategory.isLocked() ? 1 : 0);
        }
    }

    class DeletionAdapter extends EntityDeletionUpdateAdapter {
        DeletionAdapter(RoomDatabaseHandle roomDatabaseHandle) {
            super(roomDatabaseHandle);
        }

        @Override
        public String createQuery() {
            return "DELETE FROM `movie_categories` WHERE `id` = ?";
        }

        @Override
        public void bind(SupportBindable supportBindable, Object value) {
            bind(supportBindable, (MovieCategory) value);
        }

        public void bind(SupportBindable supportBindable, MovieCategory movieCategory) {
            ((SupportStatementBinder) supportBindable).bindLong(1, movieCategory.getId());
        }
    }

    class UpdateAdapter extends EntityDeletionUpdateAdapter {
        UpdateAdapter(RoomDatabaseHandle roomDatabaseHandle) {
            super(roomDatabaseHandle);
        }

        @Override
        public String createQuery() {
            return "UPDATE OR ABORT `movie_categories` SET `id` = ?,`category_id` = ?,`name` = ?,`locked` = ? WHERE `id` = ?";
        }

        @Override
        public void bind(SupportBindable supportBindable, Object value) {
            bind(supportBindable, (MovieCategory) value);
        }

        public void bind(SupportBindable supportBindable, MovieCategory movieCategory) {
            SupportStatementBinder binder = (SupportStatementBinder) supportBindable;
            binder.bindLong(1, movieCategory.getId());
            binder.bindLong(2, movieCategory.getCategoryId());
            if (movieCategory.getName() == null) {
                binder.bindNull(3);
            } else {
                binder.bindString(3, movieCategory.getName());
            }
            binder.bindLong(4, movieCategory.isLocked() ? 1 : 0);
            binder.bindLong(5, movieCategory.getId());
        }
    }

    class NukeTableStatement extends CategoryAdapter {
        NukeTableStatement(RoomDatabaseHandle roomDatabaseHandle) {
            super(roomDatabaseHandle);
        }

        @Override
        public String createQuery() {
            return "DELETE FROM movie_categories";
        }
    }

    public MovieCategoryDao_Impl(RoomDatabaseHandle roomDatabaseHandle) {
        this.__db = roomDatabaseHandle;
        this.__insertionAdapterOfMovieCategory = new InsertionAdapter(roomDatabaseHandle);
        this.__deletionAdapterOfMovieCategory = new DeletionAdapter(roomDatabaseHandle);
        this.__updateAdapterOfMovieCategory = new UpdateAdapter(roomDatabaseHandle);
        this.__preparedStmtOfNukeTable = new NukeTableStatement(roomDatabaseHandle);
    }

    @Override
    public void insert(MovieCategory movieCategory) {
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
            this.__updateAdapterOfMovieCategory.handle(movieCategory);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void nukeTable() {
        SupportBindable statement = this.__preparedStmtOfNukeTable.acquire();
        this.__db.beginTransaction();
        try {
            ((SupportStatementExecutor) statement).executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfNukeTable.release(statement);
        }
    }

    @Override
    public List<MovieCategory> getAll() {
        RoomSqlQuery statement = RoomSqlQuery.acquire(0, "SELECT * FROM movie_categories");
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
    public List<MovieCategory> getAllWithLockStatus() {
        RoomSqlQuery statement = RoomSqlQuery.acquire(0, "SELECT movie_categories.id as id, movie_categories.category_id as category_id, movie_categories.name as name, locked_movie_categories.locked as locked FROM movie_categories LEFT JOIN locked_movie_categories ON movie_categories.category_id = locked_movie_categories.category_id;");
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
            super.updateAll(movieCategories);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
