/*
 * Declares the episode-record operations: insert, update or delete one record, and reads by
 * profile, by episode, or the most recent one in a series.
 */
package live.onlyp.hypersonic.db;

import java.util.List;

public abstract class WatchedSeriesEpisodeDao {

    public abstract void delete(WatchedSeriesEpisode episode);

    public abstract List<WatchedSeriesEpisode> getAll(int profile);

    public abstract WatchedSeriesEpisode getLastWatched(int seriesId, int profile);

    public abstract WatchedSeriesEpisode getOne(int episodeId, int profile);

    public abstract void insert(WatchedSeriesEpisode episode);

    public abstract void update(WatchedSeriesEpisode episode);

}
