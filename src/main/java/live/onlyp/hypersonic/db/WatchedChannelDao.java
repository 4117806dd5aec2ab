/*
 * Declares the channel-history operations, each taking a profile number, that
 * WatchedChannelDao_Impl runs against the watched_channels table.
 */
package live.onlyp.hypersonic.db;

import java.util.List;

public abstract class WatchedChannelDao {
	public abstract List<WatchedChannel> getAll(int profile);
	
	public abstract List<WatchedChannel> getLasts(int profile);
	
	public abstract WatchedChannel getOne(int stream_id, int profile);
	
	public abstract void insert(WatchedChannel watchedChannel);
}
