// Stand-in for androidx.sqlite.db.framework.FrameworkSQLiteProgram (androidx.sqlite-framework):
// binds values into an android.database.sqlite program.
package androidx.sqlite.db.framework;

import android.database.sqlite.SQLiteProgram;

/**
 * Unlike the androidx class, this has no bindBlob, clearBindings or close.
 */
public class FrameworkSQLiteProgram {
    private final SQLiteProgram mDelegate;

    public FrameworkSQLiteProgram(SQLiteProgram delegate) {
        mDelegate = delegate;
    }

    public void bindNull(int index) {
        mDelegate.bindNull(index);
    }

    public void bindLong(int index, long value) {
        mDelegate.bindLong(index, value);
    }

    public void bindDouble(int index, double value) {
        mDelegate.bindDouble(index, value);
    }

    public void bindString(int index, String value) {
        mDelegate.bindString(index, value);
    }
}
