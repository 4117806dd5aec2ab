// Stand-in for androidx.room.EntityInsertionAdapter under another name: the insertion adapter whose
// bind takes this group's statement name.
package persistence;

import androidx.sqlite.db.SupportSQLiteStatement;

import statement.SupportBindable;

public abstract class EntityInsertionAdapter<T> extends androidx.room.EntityInsertionAdapter<T> {
    public EntityInsertionAdapter(RoomDatabaseHandle database) {
        super(database);
    }

    public abstract void bind(SupportBindable statement, T entity);

    @Override
    protected final void bind(SupportSQLiteStatement statement, T entity) {
        bind((SupportBindable) statement, entity);
    }
}
