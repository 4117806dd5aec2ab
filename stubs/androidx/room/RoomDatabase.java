// Stand-in for androidx.room.RoomDatabase (Room runtime) over android.database.sqlite.
// room.RoomDatabaseHandle, persistence.RoomDatabaseHandle and y0.h_2 extend it in a chain, so one
// database object serves every DAO whichever of these names it takes.
package androidx.room;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

import framework.SupportDatabaseImpl;

import java.util.List;

import room.ResultHolder;

import sqlite.SupportDatabase;

public abstract class RoomDatabase {
    private SQLiteOpenHelper mOpenHelper;

    private SupportDatabaseImpl mDatabase;

    /** Opens the database file {@code name}; a new file gets the tables, then the callbacks' onCreate. */
    public void init(Context context, String name, final List<ResultHolder> callbacks) {
        mOpenHelper = new SQLiteOpenHelper(context, name, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                SupportDatabaseImpl database = new SupportDatabaseImpl(db);
                createAllTables(database);
                if (callbacks != null) {
                    for (ResultHolder callback : callbacks) {
                        callback.onCreate(database);
                    }
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    protected abstract void createAllTables(SupportDatabase db);

    public abstract void clearAllTables();

    protected synchronized SupportDatabaseImpl getDatabase() {
        if (mDatabase == null) {
            mDatabase = new SupportDatabaseImpl(mOpenHelper.getWritableDatabase());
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
}
