// Stand-in for androidx.sqlite.db.SupportSQLiteDatabase (androidx.sqlite): the database handed to
// Room's callbacks and to the schema creation.
package sqlite;

public interface SupportDatabase {
    void execSQL(String sql);
}
