// Stand-in for androidx.sqlite.db.framework.FrameworkSQLiteProgram under a shortened name.
package c1;

import android.database.sqlite.SQLiteProgram;

import framework.SupportStatementBinder;

public class e_2 extends SupportStatementBinder {
    public e_2(SQLiteProgram delegate) {
        super(delegate);
    }

    public void c(int index, long value) {
        bindLong(index, value);
    }

    public void d(int index) {
        bindNull(index);
    }

    public void e(int index, String value) {
        bindString(index, value);
    }
}
