package live.onlyp.hypersonic.db;

import java.util.List;

public abstract class MovieDao {
    public static final String EMPTY = "";

    public abstract void nukeTable();

    public abstract List<Movie> getAll();

    public abstract Movie getOneByNum(int i);

    public abstract Movie getOne(int i);

    public abstract List<Movie> getFromCategory(int i);

    public abstract List<Movie> getFromCategoryAZ(int i);

    public abstract List<Movie> getFromCategoryZA(int i);

    public abstract List<Movie> getFirsts(int i);

    public abstract List<Movie> getFirsts(int limit, int offset);

    public abstract List<Movie> getLasts(int i);

    public abstract List<Movie> getLasts(int limit, int offset);

    public abstract List<Movie> search(String str);

    public abstract void insert(Movie movie);

    public abstract void insertMultiple(List<Movie> list);

    public abstract void update(Movie movie);

    public abstract void delete(Movie movie);

    public void updateAll(List<Movie> movies) {
        nukeTable();
        insertMultiple(movies);
    }
}
