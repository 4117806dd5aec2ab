// Stand-in for androidx.room.RoomSQLiteQuery under another name; acquire(count, sql) takes its
// arguments in the order the callers give them.
package persistence;

import androidx.room.RoomSQLiteQuery;

public class RoomSqlQuery extends RoomSQLiteQuery {
    protected RoomSqlQuery(String sql, int argCount) {
        super(sql, argCount);
    }

    public static RoomSqlQuery acquire(int argCount, String sql) {
        return new RoomSqlQuery(sql, argCount);
    }
}
