/*
 * Declares reads and writes on series rows for a subclass to implement, including separate lookups
 * by series id, number and row id; updateAll is the only concrete method.
 */
package live.onlyp.hypersonic.db;

import java.util.List;

public abstract class SeriesDao {
    public static final String EMPTY = "";

    public abstract void nukeTable();

    public abstract List<Series> getAll();

    public abstract Series getOneBySeriesId(int seriesId);

    public abstract Series getOneByNum(int num);

    public abstract Series getOne(int id);

    public abstract List<Series> getFromCategory(int category);

    public abstract List<Series> getFromCategoryAZ(int category);

    public abstract List<Series> getFromCategoryZA(int category);

    public abstract List<Series> getLasts(int limit);

    public abstract List<Series> getLasts(int limit, int offset);

    public abstract List<Series> search(String query);

    public abstract void insert(Series series);

    public abstract void insertMultiple(List<Series> seriesList);

    public abstract void update(Series series);

    public abstract void delete(Series series);

    /**
     * Clears before inserting so the new rows are what remain; reversing the order would delete
     * them. This method opens no transaction of its own.
     */
    public void updateAll(List<Series> seriesList) {
        nukeTable();
        insertMultiple(seriesList);
    }
}
