// Stand-in for androidx.room.EntityInsertionAdapter under a shortened name: the insertion adapter
// whose bind takes this group's statement name.
package y0;

import androidx.sqlite.db.SupportSQLiteStatement;

import b1.d;

public abstract class c_2<T> extends androidx.room.EntityInsertionAdapter<T> {
    public c_2(h_2 database) {
        super(database);
    }

    public abstract void bind(d statement, T entity);

    @Override
    protected final void bind(SupportSQLiteStatement statement, T entity) {
        bind((d) statement, entity);
    }
}
