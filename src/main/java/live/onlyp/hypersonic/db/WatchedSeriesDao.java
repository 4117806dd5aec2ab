/*
 * Declares the series-history operations. getAll yields Series rows joined from the series table,
 * and the rest work on WatchedSeries records.
 */
package live.onlyp.hypersonic.db;

import java.util.List;

public abstract class WatchedSeriesDao {
	public abstract List<Series> getAll(int profile);
	
	public abstract WatchedSeries getOne(int series_id, int profile);
	
	public abstract void insert(WatchedSeries watchedSeries);
	
	public abstract void update(WatchedSeries watchedSeries);
	
	public abstract void delete(WatchedSeries watchedSeries);
}
