// Stand-in for androidx.sqlite.db.framework.FrameworkSQLiteStatement (androidx.sqlite-framework):
// runs an android.database.sqlite.SQLiteStatement. framework.SupportStatementExecutor and c1.f_2
// are other names of it; every statement handed out is a c1.f_2, so it is also each binder name.
package framework;

import android.database.sqlite.SQLiteStatement;

public class SupportStatement extends binding.SupportStatementBinder
        implements b1.d, sqlite.SupportBindable, statement.SupportBindable {
    private final SQLiteStatement mDelegate;

    public SupportStatement(SQLiteStatement delegate) {
        super(delegate);
        mDelegate = delegate;
    }

    @Override
    public int executeUpdateDelete() {
        return mDelegate.executeUpdateDelete();
    }

    @Override
    public long executeInsert() {
        return mDelegate.executeInsert();
    }

    @Override
    public void close() {
        mDelegate.close();
    }
}
