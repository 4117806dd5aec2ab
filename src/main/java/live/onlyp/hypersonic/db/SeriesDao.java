package live.onlyp.hypersonic.db;

import java.util.List;

public abstract class SeriesDao {
    public static final String EMPTY = "";

    public abstract void nukeTable();

    public abstract List<Series> getAll();

    public abstract Series getOneBySeriesId(int i);

    public abstract Series getOneByNum(int i);

    public abstract Series getOne(int i);

    public abstract List<Series> getFromCategory(int i);

    public abstract List<Series> getFromCategoryAZ(int i);

    public abstract List<Series> getFromCategoryZA(int i);

    public abstract List<Series> getLasts(int i);

    public abstract List<Series> getLasts(int limit, int offset);

    public abstract List<Series> search(String str);

    public abstract void insert(Series series);

    public abstract void insertMultiple(List<Series> list);

    public abstract void update(Series series);

    public abstract void delete(Series series);

    public void updateAll(List<Series> seriesList) {
        nukeTable();
        insertMultiple(seriesList);
    }
}
