// Stand-in for androidx.sqlite.db.SupportSQLiteStatement under another name.
package statement;

import androidx.sqlite.db.SupportSQLiteStatement;

public interface SupportBindable extends SupportSQLiteStatement {
}
