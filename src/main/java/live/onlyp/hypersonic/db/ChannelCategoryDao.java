package live.onlyp.hypersonic.db;

import java.util.List;

public abstract class ChannelCategoryDao {

	public static final String EMPTY_STRING = "";

	public abstract void insert(ChannelCategory channel);

	public abstract void insertMultiple(List<ChannelCategory> channels);

	public abstract void update(ChannelCategory channel);

	public abstract void nukeTable();

	public abstract void delete(ChannelCategory channel);

	public abstract ChannelCategory getOne(int id);

	public abstract ChannelCategory getOneByCategoryId(int categoryId);

	public void updateAll(List<ChannelCategory> channels) {
		nukeTable();
		insertMultiple(channels);
	}

	public abstract List<ChannelCategory> getAll();

	public abstract List<ChannelCategory> getAllWithLockStatus();
}
