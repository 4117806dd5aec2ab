// Stand-in for androidx.room.SharedSQLiteStatement under another name: room.CategoryAdapter,
// its statement handed out under this package's statement name.
package persistence;

import statement.SupportBindable;

public abstract class CategoryAdapter extends room.CategoryAdapter {
    public CategoryAdapter(RoomDatabaseHandle database) {
        super(database);
    }

    @Override
    public SupportBindable acquire() {
        return (SupportBindable) super.acquire();
    }
}
