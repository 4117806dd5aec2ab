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

public final class SeriesCategoryDao_Impl extends SeriesCategoryDao {
    private final RoomDatabaseHandle __db;
    private final EntityDeletionUpdateAdapter __deletionAdapterOfSeriesCategory;
    private final EntityInsertionAdapter __insertionAdapterOfSeriesCategory;
    private final EntityDeletionUpdateAdapter __updateAdapterOfSeriesCategory;
    private final CategoryAdapter __preparedStmtOfNukeTable;

    class InsertionAdapter extends EntityInsertionAdapter {
        InsertionAdapter(RoomDatabaseHandle roomDatabaseHandle) {
            super(roomDatabaseHandle);
        }

        @Override
        public String createQuery() {
            return "INSERT OR REPLACE INTO `series_categories`(`id`,`category_id`,`name`,`locked`) VALUES (nullif(?, 0),?,?,?)";
        }

        @Override
        public void bind(SupportBindable supportBindable, Object value) {
            bind(supportBindable, (SeriesCategory) value);
        }

        public void bind(SupportBindable supportBindable, SeriesCategory seriesCategory) {
            SupportStatementBinder binder = (SupportStatementBinder) supportBindable;
            binder.bindLong(1, seriesCategory.getId());
            binder.bindLong(2, seriesCategory.getCategoryId());
            if (seriesCategory.getName() == null) {
                binder.bindNull(3);
            } else {
                binder.bindString(3, seriesCategory.getName());
            }
            binder.bindLong(4, seriesCategory.isLocked() ? 1 : 0);
        }
    }

    class DeletionAdapter extends EntityDeletionUpdateAdapter {
        DeletionAdapter(RoomDatabaseHandle roomDatabaseHandle) {
            super(roomDatabaseHandle);
        }

        @Override
        public String createQuery() {
            return "DELETE FROM `series_categories` WHERE `id` = ?";
        }

        @Override
        public void bind(SupportBindable supportBindable, Object value) {
            bind(supportBindable, (SeriesCategory) value);
        }

        public void bind(SupportBindable supportBindable, SeriesCategory seriesCategory) {
            ((SupportStatementBinder) supportBindable).bindLong(1, seriesCategory.getId());
        }
    }

    class UpdateAdapter extends EntityDeletionUpdateAdapter {
        UpdateAdapter(RoomDatabaseHandle roomDatabaseHandle) {
            super(roomDatabaseHandle);
        }

        @Override
        public String createQuery() {
            return "UPDATE OR ABORT `series_categories` SET `id` = ?,`category_id` = ?,`name` = ?,`locked` = ? WHERE `id` = ?";
        }

        @Override
        public void bind(SupportBindable supportBindable, Object value) {
            bind(supportBindable, (SeriesCategory) value);
        }

        public void bind(SupportBindable supportBindable, SeriesCategory seriesCategory) {
            SupportStatementBinder binder = (SupportStatementBinder) supportBindable;
            binder.bindLong(1, seriesCategory.getId());
            binder.bindLong(2, seriesCategory.getCategoryId());
            if (seriesCategory.getName() == null) {
                binder.bindNull(3);
            } else {
                binder.bindString(3, seriesCategory.getName());
            }
            binder.bindLong(4, seriesCategory.isLocked() ? 1 : 0);
            binder.bindLong(5, seriesCategory.getId());
        }
    }

    class NukeTableStatement extends CategoryAdapter {
        NukeTableStatement(RoomDatabaseHandle roomDatabaseHandle) {
            super(roomDatabaseHandle);
        }

        @Override
        public String createQuery() {
            return "DELETE FROM series_categories";
        }
    }

    public SeriesCategoryDao_Impl(RoomDatabaseHandle roomDatabaseHandle) {
        this.__db = roomDatabaseHandle;
        this.__insertionAdapterOfSeriesCategory = new InsertionAdapter(roomDatabaseHandle);
        this.__deletionAdapterOfSeriesCategory = new DeletionAdapter(roomDatabaseHandle);
        this.__updateAdapterOfSeriesCategory = new UpdateAdapter(roomDatabaseHandle);
        this.__preparedStmtOfNukeTable = new NukeTableStatement(roomDatabaseHandle);
    }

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
            this.__updateAdapterOfSeriesCategory.handle(seriesCategory);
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
    public List<SeriesCategory> getAll() {
        RoomSqlQuery statement = RoomSqlQuery.acquire(0, "SELECT * FROM series_categories");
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
        RoomSqlQuery statement = RoomSqlQuery.acquire(0, "SELECT series_categories.id as id, series_categories.category_id as category_id, series_categories.name as name, locked_series_categories.locked as locked FROM series_categories LEFT JOIN locked_series_categories ON series_categories.category_id = locked_series_categories.category_id;");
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
            super.updateAll(seriesCategories);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
