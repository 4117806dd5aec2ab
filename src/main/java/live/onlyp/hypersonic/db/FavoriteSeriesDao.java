/*
 * Declares favorite-series operations. The getAllWithData variants return Series objects rather
 * than FavoriteSeries rows, and getOne looks up a row by series id and profile together.
 */
package live.onlyp.hypersonic.db;

import java.util.List;

public abstract class FavoriteSeriesDao {

    public abstract List<FavoriteSeries> getAll(int profile);

    public abstract List<Series> getAllWithData(int profile);

    public abstract List<Series> getAllWithDataAZ(int profile);

    public abstract List<Series> getAllWithDataZA(int profile);

    public abstract void insert(FavoriteSeries favoriteSeries);

    public abstract void delete(FavoriteSeries favoriteSeries);

    public abstract void update(FavoriteSeries favoriteSeries);

    public abstract FavoriteSeries getOne(int seriesId, int profile);

}
