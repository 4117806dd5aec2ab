// Stand-in for androidx.room.RoomSQLiteQuery (Room runtime): a read query with its bound values.
package androidx.room;

import android.database.sqlite.SQLiteProgram;

import java.util.Arrays;

/**
 * No double or blob binds, unlike Room.
 */
public class RoomSQLiteQuery {
    private final String mSql;

    // Slot 0 is unused: bind indexes start at 1.
    private final Object[] mBindings;

    protected RoomSQLiteQuery(String sql, int argCount) {
        mSql = sql;
        mBindings = new Object[argCount + 1];
    }

    /**
     * Always allocates; Room reuses pooled queries.
     */
    public static RoomSQLiteQuery acquire(String sql, int argCount) {
        return new RoomSQLiteQuery(sql, argCount);
    }

    public String getSql() {
        return mSql;
    }

    public void bindNull(int index) {
        mBindings[index] = null;
    }

    public void bindLong(int index, long value) {
        mBindings[index] = value;
    }

    public void bindString(int index, String value) {
        mBindings[index] = value;
    }

    /**
     * Clears values only; Room returns the query to its pool.
     */
    public void release() {
        Arrays.fill(mBindings, null);
    }

    void bindTo(SQLiteProgram program) {
        for (int index = 1; index < mBindings.length; index++) {
            Object value = mBindings[index];
            if (value == null) {
                program.bindNull(index);
            } else if (value instanceof Long) {
                program.bindLong(index, (Long) value);
            } else {
                program.bindString(index, (String) value);
            }
        }
    }
}
