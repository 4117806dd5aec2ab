// Stand-in for androidx.sqlite.db.SupportSQLiteDatabase (androidx.sqlite): the database handed to
// Room's callbacks and to the schema creation.
package androidx.sqlite.db;

public interface SupportSQLiteDatabase {
    void execSQL(String sql);
}
