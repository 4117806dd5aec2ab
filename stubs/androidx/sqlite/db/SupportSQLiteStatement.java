// Stand-in for androidx.sqlite.db.SupportSQLiteStatement (androidx.sqlite): a compiled statement
// with its bind slots.
package androidx.sqlite.db;

public interface SupportSQLiteStatement {
    void bindLong(int index, long value);

    void bindNull(int index);

    void bindDouble(int index, double value);

    void bindString(int index, String value);

    int executeUpdateDelete();

    long executeInsert();

    void close();
}
