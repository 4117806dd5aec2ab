/*
 * Declares the series category table operations for a subclass; updateAll is the only concrete
 * method, and it replaces every row by clearing the table first and then inserting the given list.
 */
package live.onlyp.hypersonic.db;

import java.util.List;

public abstract class SeriesCategoryDao {
    public static final String EMPTY = "";

    public abstract void nukeTable();

    public abstract List<SeriesCategory> getAll();

    public abstract List<SeriesCategory> getAllWithLockStatus();

    public abstract void insert(SeriesCategory seriesCategory);

    public abstract void insertMultiple(List<SeriesCategory> seriesCategories);

    public abstract void update(SeriesCategory seriesCategory);

    public abstract void delete(SeriesCategory seriesCategory);

    public void updateAll(List<SeriesCategory> seriesCategories) {
        nukeTable();
        insertMultiple(seriesCategories);
    }
}
