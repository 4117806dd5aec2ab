/*
 * Declares insert, delete, update, list-all and single-lookup operations on LockedMovieCategory
 * rows; getOne takes a categoryId, and a subclass supplies the bodies.
 */
package live.onlyp.hypersonic.db;

import java.util.List;

public abstract class LockedMovieCategoryDao {

    public abstract void insert(LockedMovieCategory category);

    public abstract void delete(LockedMovieCategory category);

    public abstract void update(LockedMovieCategory category);

    public abstract List<LockedMovieCategory> getAll();

    public abstract LockedMovieCategory getOne(int categoryId);

}
