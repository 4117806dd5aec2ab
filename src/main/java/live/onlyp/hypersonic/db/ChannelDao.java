/*
 * Declares channel storage operations for a concrete subclass to implement: single and bulk
 * writes, lookups, search, counts and per-profile favorites.
 */
package live.onlyp.hypersonic.db;

import java.util.List;

public abstract class ChannelDao {

	public static final String EMPTY_STRING = "";

	public abstract void insert(Channel channel);

	public abstract void insertMultiple(List<Channel> channels);

	public abstract void update(Channel channel);

	public abstract void nukeTable();

	public abstract void delete(Channel channel);

	public abstract Channel getOne(int streamId);

	/**
	 * Clears the table, then inserts; the two calls run in sequence with no transaction of their
	 * own.
	 */
	public void updateAll(List<Channel> channels) {
		nukeTable();
		insertMultiple(channels);
	}

	public abstract List<Channel> getAll();

	public abstract List<Channel> getFromCategory(int category);

	public abstract List<Channel> search(String query);

	public abstract int countTotal();

	public abstract int countFromCategory(int category);

	public abstract List<Channel> getFavorites(int profile);
}
