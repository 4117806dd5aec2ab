// Stand-in for androidx.sqlite.db.framework.FrameworkSQLiteProgram under another name.
package binding;

import android.database.sqlite.SQLiteProgram;

import c1.e_2;

public class SupportStatementBinder extends e_2 {
    public SupportStatementBinder(SQLiteProgram delegate) {
        super(delegate);
    }
}
