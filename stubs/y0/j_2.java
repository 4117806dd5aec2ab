// Stand-in for androidx.room.RoomSQLiteQuery under a shortened name; a(count, sql) takes its
// arguments in the order the callers give them.
package y0;

import androidx.room.RoomSQLiteQuery;

public class j_2 extends RoomSQLiteQuery {
    protected j_2(String sql, int argCount) {
        super(sql, argCount);
    }

    public static j_2 a(int argCount, String sql) {
        return new j_2(sql, argCount);
    }

    public void b(int index, long value) {
        bindLong(index, value);
    }

    public void e() {
        release();
    }
}
