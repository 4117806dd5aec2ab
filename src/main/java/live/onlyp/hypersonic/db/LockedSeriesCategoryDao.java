/*
 * Declares insert, delete, update, list-all and single-lookup operations on LockedSeriesCategory
 * rows; getOne takes a categoryId, and a subclass supplies the bodies.
 */
package live.onlyp.hypersonic.db;

import java.util.List;

public abstract class LockedSeriesCategoryDao {

    public abstract void insert(LockedSeriesCategory category);

    public abstract void delete(LockedSeriesCategory category);

    public abstract void update(LockedSeriesCategory category);

    public abstract List<LockedSeriesCategory> getAll();

    public abstract LockedSeriesCategory getOne(int categoryId);

}
