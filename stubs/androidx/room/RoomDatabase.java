// Stand-in for androidx.room.RoomDatabase (Room runtime) over android.database.sqlite, with its
// Builder and Callback.
package androidx.room;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQuery;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import java.util.List;

import live.onlyp.hypersonic.db.AppDatabase_Impl;

public abstract class RoomDatabase {
    private SQLiteOpenHelper mOpenHelper;

    private FrameworkSQLiteDatabase mDatabase;

    /** Opens the database file {@code name}; a new file gets the tables, then the callbacks' onCreate. */
    public void init(Context context, String name, final List<Callback> callbacks) {
        // The version is fixed at 1 and onUpgrade does nothing, so unlike Room no schema identity
        // check or migration runs when the file already exists.
        mOpenHelper = new SQLiteOpenHelper(context, name, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                FrameworkSQLiteDatabase database = new FrameworkSQLiteDatabase(db);
                createAllTables(database);
                if (callbacks != null) {
                    for (Callback callback : callbacks) {
                        callback.onCreate(database);
                    }
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    protected abstract void createAllTables(SupportSQLiteDatabase db);

    public abstract void clearAllTables();

    protected synchronized FrameworkSQLiteDatabase getDatabase() {
        if (mDatabase == null) {
            mDatabase = new FrameworkSQLiteDatabase(mOpenHelper.getWritableDatabase());
        }
        return mDatabase;
    }

    public void beginTransaction() {
        getDatabase().getDelegate().beginTransaction();
    }

    public void setTransactionSuccessful() {
        getDatabase().getDelegate().setTransactionSuccessful();
    }

    public void endTransaction() {
        getDatabase().getDelegate().endTransaction();
    }

    public SupportSQLiteStatement compileStatement(String sql) {
        return getDatabase().compileStatement(sql);
    }

    public Cursor query(final RoomSQLiteQuery query) {
        return getDatabase().getDelegate().rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery program) {
                query.bindTo(program);
                return new SQLiteCursor(driver, editTable, program);
            }
        }, query.getSql(), null, null);
    }

    /** Stand-in for RoomDatabase.Callback. */
    public abstract static class Callback {
        /** Called once, after the tables of a new database file are created. */
        public void onCreate(SupportSQLiteDatabase db) {
        }
    }

    /**
     * Stand-in for RoomDatabase.Builder. The callers name neither the database class nor a file name,
     * so build() makes the app's one database, AppDatabase_Impl, in this builder's own file.
     */
    public static class Builder {
        private static final String DEFAULT_NAME = "room.db";

        private final Context mContext;

        public List<Callback> callbacks;

        /** Kept for the callers; this stand-in runs queries on any thread. */
        public boolean allowMainThreadQueries;

        public Builder(Context context) {
            mContext = context.getApplicationContext();
        }

        public Object build() {
            AppDatabase_Impl database = new AppDatabase_Impl();
            database.init(mContext, DEFAULT_NAME, callbacks);
            return database;
        }
    }
}
