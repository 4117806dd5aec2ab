// Stand-in for androidx.sqlite.db.SupportSQLiteStatement under a shortened name.
package b1;

import androidx.sqlite.db.SupportSQLiteStatement;

public interface d extends SupportSQLiteStatement {
}
