// Stand-in for androidx.room.EntityDeletionOrUpdateAdapter (Room runtime).
package androidx.room;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Offers only Room's single-entity handle.
 */
public abstract class EntityDeletionOrUpdateAdapter<T> extends SharedSQLiteStatement {
    public EntityDeletionOrUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    protected abstract void bind(SupportSQLiteStatement statement, T entity);

    public final int handle(T entity) {
        final SupportSQLiteStatement stmt = acquire();
        try {
            bind(stmt, entity);
            return stmt.executeUpdateDelete();
        } finally {
            release(stmt);
        }
    }
}
