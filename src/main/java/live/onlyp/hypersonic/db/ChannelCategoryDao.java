/*
 * Declares the channel category storage operations for a concrete subclass to implement; updateAll
 * replaces the whole table by clearing it and then inserting the given list.
 */
package live.onlyp.hypersonic.db;

import java.util.List;

public abstract class ChannelCategoryDao {

	public static final String EMPTY_STRING = "";

	public abstract void insert(ChannelCategory category);

	public abstract void insertMultiple(List<ChannelCategory> categories);

	public abstract void update(ChannelCategory category);

	public abstract void nukeTable();

	public abstract void delete(ChannelCategory category);

	public abstract ChannelCategory getOne(int id);

	public abstract ChannelCategory getOneByCategoryId(int categoryId);

	/**
	 * Not transactional by itself; the subclass override wraps it so a failed insert leaves the
	 * old rows in place.
	 */
	public void updateAll(List<ChannelCategory> categories) {
		nukeTable();
		insertMultiple(categories);
	}

	public abstract List<ChannelCategory> getAll();

	public abstract List<ChannelCategory> getAllWithLockStatus();
}
