// Stand-in for androidx.sqlite.db.framework.FrameworkSQLiteStatement under another name.
package framework;

import android.database.sqlite.SQLiteStatement;

public class SupportStatementExecutor extends SupportStatement {
    public SupportStatementExecutor(SQLiteStatement delegate) {
        super(delegate);
    }
}
