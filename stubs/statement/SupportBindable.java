// Stand-in for androidx.sqlite.db.SupportSQLiteStatement under another name (sqlite.SupportBindable).
package statement;

public interface SupportBindable extends sqlite.SupportBindable {
}
