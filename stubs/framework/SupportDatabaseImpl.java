// Stand-in for androidx.sqlite.db.framework.FrameworkSQLiteDatabase (androidx.sqlite-framework): a
// SupportDatabase over android.database.sqlite.SQLiteDatabase.
package framework;

import android.database.sqlite.SQLiteDatabase;

import c1.f_2;

import sqlite.SupportDatabase;

public class SupportDatabaseImpl implements SupportDatabase {
    private final SQLiteDatabase mDelegate;

    public SupportDatabaseImpl(SQLiteDatabase delegate) {
        mDelegate = delegate;
    }

    public SQLiteDatabase getDelegate() {
        return mDelegate;
    }

    /** Runs SQL as SQLite's own exec does: text that holds no statement runs nothing. */
    @Override
    public void execSQL(String sql) {
        if (sql.trim().isEmpty()) {
            return;
        }
        mDelegate.execSQL(sql);
    }

    public SupportStatement compileStatement(String sql) {
        return new f_2(mDelegate.compileStatement(sql));
    }
}
