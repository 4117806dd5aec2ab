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
    private final RoomDatabase __db;
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMovieCategory;
    private final EntityInsertionAdapter __insertionAdapterOfMovieCategory;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfMovieCategory;
    private final SharedSQLiteStatement __preparedStmtOfNukeTable;

    class InsertionAdapter extends EntityInsertionAdapter {
        InsertionAdapter(RoomDatabase roomDatabaseHandle) {
            super(roomDatabaseHandle);
        }

        @Override
        public String createQuery() {
            return "INSERT OR REPLACE INTO `movie_categories`(`id`,`category_id`,`name`,`locked`) VALUES (nullif(?, 0),?,?,?)";
        }

        @Override
        public void bind(SupportSQLiteStatement supportBindable, Object obj) {
            bind(supportBindable, (MovieCategory) obj);
        }

        public void bind(SupportSQLiteStatement supportBindable, MovieCategory movieCategory) {
            FrameworkSQLiteProgram binder = (FrameworkSQLiteProgram) supportBindable;
            binder.bindLong(1, (long) movieCategory.getId());
            binder.bindLong(2, (long) movieCategory.getCategoryId());
            if (movieCategory.getName() == null) {
                binder.bindNull(3);
            } else {
                binder.bindString(3, movieCategory.getName());
            }
            binder.bindLong(4, movieCategory.isLocked() ? 1 : 0);
        }
    }

    class DeletionAdapter extends EntityDeletionOrUpdateAdapter {
        DeletionAdapter(RoomDatabase roomDatabaseHandle) {
            super(roomDatabaseHandle);
        }

        @Override
        public String createQuery() {
            return "DELETE FROM `movie_categories` WHERE `id` = ?";
        }

        @Override
        public void bind(SupportSQLiteStatement supportBindable, Object obj) {
            bind(supportBindable, (MovieCategory) obj);
        }

        public void bind(SupportSQLiteStatement supportBindable, MovieCategory movieCategory) {
            supportBindable.bindLong(1, (long) movieCategory.getId());
        }
    }

    class UpdateAdapter extends EntityDeletionOrUpdateAdapter {
        UpdateAdapter(RoomDatabase roomDatabaseHandle) {
            super(roomDatabaseHandle);
        }

        @Override
        public String createQuery() {
            return "UPDATE OR ABORT `movie_categories` SET `id` = ?,`category_id` = ?,`name` = ?,`locked` = ? WHERE `id` = ?";
        }

        @Override
        public void bind(SupportSQLiteStatement supportBindable, Object obj) {
            bind(supportBindable, (MovieCategory) obj);
        }

        public void bind(SupportSQLiteStatement supportBindable, MovieCategory movieCategory) {
            FrameworkSQLiteProgram binder = (FrameworkSQLiteProgram) supportBindable;
            binder.bindLong(1, (long) movieCategory.getId());
            binder.bindLong(2, (long) movieCategory.getCategoryId());
            if (movieCategory.getName() == null) {
                binder.bindNull(3);
            } else {
                binder.bindString(3, movieCategory.getName());
            }
            binder.bindLong(4, movieCategory.isLocked() ? 1 : 0);
            binder.bindLong(5, (long) movieCategory.getId());
        }
    }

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
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfMovieCategory.insert(movieCategory);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insertMultiple(List<MovieCategory> list) {
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfMovieCategory.insert((Iterable) list);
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
        SupportSQLiteStatement acquire = this.__preparedStmtOfNukeTable.acquire();
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfNukeTable.release(acquire);
        }
    }

    @Override
    public List<MovieCategory> getAll() {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM movie_categories", 0);
        Cursor query = this.__db.query(acquire);
        try {
            int columnIndexOrThrow = query.getColumnIndexOrThrow("id");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("category_id");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("name");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("locked");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                MovieCategory movieCategory = new MovieCategory();
                movieCategory.setId(query.getInt(columnIndexOrThrow));
                movieCategory.setCategoryId(query.getInt(columnIndexOrThrow2));
                movieCategory.setName(query.getString(columnIndexOrThrow3));
                movieCategory.setLocked(query.getInt(columnIndexOrThrow4) != 0);
                arrayList.add(movieCategory);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public List<MovieCategory> getAllWithLockStatus() {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT movie_categories.id as id, movie_categories.category_id as category_id, movie_categories.name as name, locked_movie_categories.locked as locked FROM movie_categories LEFT JOIN locked_movie_categories ON movie_categories.category_id = locked_movie_categories.category_id;", 0);
        Cursor query = this.__db.query(acquire);
        try {
            int columnIndexOrThrow = query.getColumnIndexOrThrow("id");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("category_id");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("name");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("locked");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                MovieCategory movieCategory = new MovieCategory();
                movieCategory.setId(query.getInt(columnIndexOrThrow));
                movieCategory.setCategoryId(query.getInt(columnIndexOrThrow2));
                movieCategory.setName(query.getString(columnIndexOrThrow3));
                movieCategory.setLocked(query.getInt(columnIndexOrThrow4) != 0);
                arrayList.add(movieCategory);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public void updateAll(List<MovieCategory> list) {
        this.__db.beginTransaction();
        try {
            super.updateAll(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
