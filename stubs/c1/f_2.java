// Stand-in for androidx.sqlite.db.framework.FrameworkSQLiteStatement under a shortened name.
package c1;

import android.database.sqlite.SQLiteStatement;

import framework.SupportStatementExecutor;

public class f_2 extends SupportStatementExecutor {
    public f_2(SQLiteStatement delegate) {
        super(delegate);
    }

    public int g() {
        return executeUpdateDelete();
    }
}
