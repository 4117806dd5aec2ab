/*
 * Declares season-record operations: insert, update or delete one record, list a profile's
 * records, and fetch one by series, season and profile.
 */
package live.onlyp.hypersonic.db;

import java.util.List;

public abstract class WatchedSeriesSeasonDao {

    public abstract void delete(WatchedSeriesSeason season);

    public abstract List<WatchedSeriesSeason> getAll(int profile);

    public abstract WatchedSeriesSeason getOne(int seriesId, int seasonNumber, int profile);

    public abstract void insert(WatchedSeriesSeason season);

    public abstract void update(WatchedSeriesSeason season);
}
