/*
 * Declares insert, delete, update, list-all and single-lookup operations on LockedChannelCategory
 * rows; getOne takes a categoryId, and a subclass supplies the bodies.
 */
package live.onlyp.hypersonic.db;

import java.util.List;

public abstract class LockedChannelCategoryDao {

    public abstract void insert(LockedChannelCategory category);

    public abstract void delete(LockedChannelCategory category);

    public abstract void update(LockedChannelCategory category);

    public abstract List<LockedChannelCategory> getAll();

    public abstract LockedChannelCategory getOne(int categoryId);

}
