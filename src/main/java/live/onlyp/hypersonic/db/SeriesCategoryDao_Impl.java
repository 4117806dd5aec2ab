/*
 * Stores and reads SeriesCategory rows in the series_categories table through Room. The
 * constructor creates one insert, delete-by-id, update-by-id and delete-all statement helper
 * against a single RoomDatabase, and each write method runs its helper inside its own transaction.
 * getAll and getAllWithLockStatus borrow a pooled query, walk the cursor and build one new
 * SeriesCategory per row by column name. The second read takes the locked flag from
 * locked_series_categories rather than from series_categories. updateAll puts the inherited
 * clear-then-insert under one outer transaction so both steps commit or fail together.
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

public final class SeriesCategoryDao_Impl extends SeriesCategoryDao {
    /**
     * Handle passed to every adapter and used for transactions and queries, so all statements run
     * in the transactions begun on it.
     */
    private final RoomDatabase __db;
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSeriesCategory;
    private final EntityInsertionAdapter __insertionAdapterOfSeriesCategory;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfSeriesCategory;
    private final SharedSQLiteStatement __preparedStmtOfNukeTable;

    /**
     * Binds one SeriesCategory into the insert statement per execution; parameters 1 to 4 line up
     * with the column list in createQuery.
     */
    class InsertionAdapter extends EntityInsertionAdapter {
        InsertionAdapter(RoomDatabase roomDatabaseHandle) {
            super(roomDatabaseHandle);
        }

        @Override
        public String createQuery() {
            // A clash on a unique key replaces the old row. nullif turns an id of 0 into NULL, so
            // an id of 0 stores NULL, while an id of 12 is stored as 12.
            return "INSERT OR REPLACE INTO `series_categories`(`id`,`category_id`,`name`,`locked`) VALUES (nullif(?, 0),?,?,?)";
        }

        @Override
        public void bind(SupportSQLiteStatement supportBindable, Object value) {
            // Bridge from the base adapter's Object signature; passing anything other than a
            // SeriesCategory fails the cast with ClassCastException.
            bind(supportBindable, (SeriesCategory) value);
        }

        public void bind(SupportSQLiteStatement supportBindable, SeriesCategory seriesCategory) {
            FrameworkSQLiteProgram binder = (FrameworkSQLiteProgram) supportBindable;
            binder.bindLong(1, seriesCategory.getId());
            binder.bindLong(2, seriesCategory.getCategoryId());
            // A null name is bound as SQL NULL in position 3 rather than handed to bindString.
            if (seriesCategory.getName() == null) {
                binder.bindNull(3);
            } else {
                binder.bindString(3, seriesCategory.getName());
            }
            // The flag is stored as the integer 1 or 0, which the reads map back with != 0.
            binder.bindLong(4, seriesCategory.isLocked() ? 1 : 0);
        }
    }

    class DeletionAdapter extends EntityDeletionOrUpdateAdapter {
        DeletionAdapter(RoomDatabase roomDatabaseHandle) {
            super(roomDatabaseHandle);
        }

        @Override
        public String createQuery() {
            // Only id selects the row; if no row has that id, nothing is deleted and no error is
            // raised.
            return "DELETE FROM `series_categories` WHERE `id` = ?";
        }

        @Override
        public void bind(SupportSQLiteStatement supportBindable, Object value) {
            bind(supportBindable, (SeriesCategory) value);
        }

        public void bind(SupportSQLiteStatement supportBindable, SeriesCategory seriesCategory) {
            supportBindable.bindLong(1, seriesCategory.getId());
        }
    }

    class UpdateAdapter extends EntityDeletionOrUpdateAdapter {
        UpdateAdapter(RoomDatabase roomDatabaseHandle) {
            super(roomDatabaseHandle);
        }

        @Override
        public String createQuery() {
            // On a constraint conflict OR ABORT throws, so update leaves its transaction unmarked
            // and it rolls back.
            return "UPDATE OR ABORT `series_categories` SET `id` = ?,`category_id` = ?,`name` = ?,`locked` = ? WHERE `id` = ?";
        }

        @Override
        public void bind(SupportSQLiteStatement supportBindable, Object value) {
            bind(supportBindable, (SeriesCategory) value);
        }

        public void bind(SupportSQLiteStatement supportBindable, SeriesCategory seriesCategory) {
            FrameworkSQLiteProgram binder = (FrameworkSQLiteProgram) supportBindable;
            binder.bindLong(1, seriesCategory.getId());
            binder.bindLong(2, seriesCategory.getCategoryId());
            if (seriesCategory.getName() == null) {
                binder.bindNull(3);
            } else {
                binder.bindString(3, seriesCategory.getName());
            }
            binder.bindLong(4, seriesCategory.isLocked() ? 1 : 0);
            // The WHERE key in position 5 repeats the id from position 1, so the row keeps its id
            // and only the remaining columns are overwritten.
            binder.bindLong(5, seriesCategory.getId());
        }
    }

    /**
     * DELETE with no parameters, acquired and released by nukeTable so one compiled statement can
     * be reused.
     */
    class NukeTableStatement extends SharedSQLiteStatement {
        NukeTableStatement(RoomDatabase roomDatabaseHandle) {
            super(roomDatabaseHandle);
        }

        @Override
        public String createQuery() {
            return "DELETE FROM series_categories";
        }
    }

    public SeriesCategoryDao_Impl(RoomDatabase roomDatabaseHandle) {
        this.__db = roomDatabaseHandle;
        this.__insertionAdapterOfSeriesCategory = new InsertionAdapter(roomDatabaseHandle);
        this.__deletionAdapterOfSeriesCategory = new DeletionAdapter(roomDatabaseHandle);
        this.__updateAdapterOfSeriesCategory = new UpdateAdapter(roomDatabaseHandle);
        this.__preparedStmtOfNukeTable = new NukeTableStatement(roomDatabaseHandle);
    }

    /**
     * If the insert throws, setTransactionSuccessful never runs and endTransaction in finally
     * discards the change.
     */
    @Override
    public void insert(SeriesCategory seriesCategory) {
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfSeriesCategory.insert(seriesCategory);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insertMultiple(List<SeriesCategory> seriesCategories) {
        this.__db.beginTransaction();
        try {
            // All elements are inserted in one transaction: an empty list commits nothing, and an
            // exception on any element undoes the earlier ones from this call.
            this.__insertionAdapterOfSeriesCategory.insert(seriesCategories);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(SeriesCategory seriesCategory) {
        this.__db.beginTransaction();
        try {
            // The affected-row count from handle is discarded, so a missing id goes unnoticed.
            this.__deletionAdapterOfSeriesCategory.handle(seriesCategory);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void update(SeriesCategory seriesCategory) {
        this.__db.beginTransaction();
        try {
            // Uses the same begin, mark successful, end pattern as the other writes; an abort from
            // the UPDATE propagates as an exception.
            this.__updateAdapterOfSeriesCategory.handle(seriesCategory);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void nukeTable() {
        // Taken before the transaction and handed back in finally, so the statement returns to
        // Room whether or not the DELETE succeeds.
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
    public List<SeriesCategory> getAll() {
        // Pooled query with no bind arguments; released in finally after the cursor closes.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM series_categories", 0);
        Cursor cursor = this.__db.query(statement);
        try {
            // Columns are resolved by name, so the order of SELECT * is irrelevant; an absent
            // column throws IllegalArgumentException.
            int idIndex = cursor.getColumnIndexOrThrow("id");
            int categoryIdIndex = cursor.getColumnIndexOrThrow("category_id");
            int nameIndex = cursor.getColumnIndexOrThrow("name");
            int lockedIndex = cursor.getColumnIndexOrThrow("locked");
            // Sized to the row count up front; zero rows give an empty list, never null.
            ArrayList<SeriesCategory> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                SeriesCategory seriesCategory = new SeriesCategory();
                seriesCategory.setId(cursor.getInt(idIndex));
                seriesCategory.setCategoryId(cursor.getInt(categoryIdIndex));
                seriesCategory.setName(cursor.getString(nameIndex));
                // Any stored nonzero value means locked; for example 0 gives false and 1 gives
                // true.
                seriesCategory.setLocked(cursor.getInt(lockedIndex) != 0);
                result.add(seriesCategory);
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public List<SeriesCategory> getAllWithLockStatus() {
        // The LEFT JOIN on category_id keeps categories that have no lock row, giving them NULL in
        // locked. The locked value is read from locked_series_categories, not series_categories,
        // and a category with two matching lock rows is returned twice.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT series_categories.id as id, series_categories.category_id as category_id, series_categories.name as name, locked_series_categories.locked as locked FROM series_categories LEFT JOIN locked_series_categories ON series_categories.category_id = locked_series_categories.category_id;", 0);
        Cursor cursor = this.__db.query(statement);
        try {
            int idIndex = cursor.getColumnIndexOrThrow("id");
            int categoryIdIndex = cursor.getColumnIndexOrThrow("category_id");
            int nameIndex = cursor.getColumnIndexOrThrow("name");
            int lockedIndex = cursor.getColumnIndexOrThrow("locked");
            ArrayList<SeriesCategory> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                SeriesCategory seriesCategory = new SeriesCategory();
                seriesCategory.setId(cursor.getInt(idIndex));
                seriesCategory.setCategoryId(cursor.getInt(categoryIdIndex));
                seriesCategory.setName(cursor.getString(nameIndex));
                // For categories without a lock row this reads a NULL, so the resulting flag
                // depends on how the cursor's getInt handles NULL.
                seriesCategory.setLocked(cursor.getInt(lockedIndex) != 0);
                result.add(seriesCategory);
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public void updateAll(List<SeriesCategory> seriesCategories) {
        this.__db.beginTransaction();
        try {
            // Runs nukeTable, then insertMultiple, with their transactions nested in this one, so
            // an insert failure also reverses the clear and the previous rows survive.
            super.updateAll(seriesCategories);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
