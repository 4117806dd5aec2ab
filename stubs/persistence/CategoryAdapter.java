// Stand-in for androidx.room.SharedSQLiteStatement under another name.
package persistence;

import androidx.room.SharedSQLiteStatement;

import statement.SupportBindable;

public abstract class CategoryAdapter extends SharedSQLiteStatement {
    public CategoryAdapter(RoomDatabaseHandle database) {
        super(database);
    }

    @Override
    public SupportBindable acquire() {
        return (SupportBindable) super.acquire();
    }
}
