// Stand-in for androidx.room.EntityDeletionOrUpdateAdapter under another name: the deletion/update
// adapter whose bind takes this group's statement name.
package persistence;

import androidx.sqlite.db.SupportSQLiteStatement;

import statement.SupportBindable;

public abstract class EntityDeletionUpdateAdapter<T> extends androidx.room.EntityDeletionOrUpdateAdapter<T> {
    public EntityDeletionUpdateAdapter(RoomDatabaseHandle database) {
        super(database);
    }

    public abstract void bind(SupportBindable statement, T entity);

    @Override
    protected final void bind(SupportSQLiteStatement statement, T entity) {
        bind((SupportBindable) statement, entity);
    }
}
