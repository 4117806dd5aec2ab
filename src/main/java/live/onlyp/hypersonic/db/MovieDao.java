/*
 * Declares reads and writes on movie rows for a subclass to implement; updateAll is the only
 * method with a body, and it builds on nukeTable and insertMultiple.
 */
package live.onlyp.hypersonic.db;

import java.util.List;

public abstract class MovieDao {
    public static final String EMPTY = "";

    public abstract void nukeTable();

    public abstract List<Movie> getAll();

    public abstract Movie getOneByNum(int num);

    public abstract Movie getOne(int id);

    public abstract List<Movie> getFromCategory(int category);

    public abstract List<Movie> getFromCategoryAZ(int category);

    public abstract List<Movie> getFromCategoryZA(int category);

    public abstract List<Movie> getFirsts(int limit);

    public abstract List<Movie> getFirsts(int limit, int offset);

    public abstract List<Movie> getLasts(int limit);

    public abstract List<Movie> getLasts(int limit, int offset);

    public abstract List<Movie> search(String query);

    public abstract void insert(Movie movie);

    public abstract void insertMultiple(List<Movie> movies);

    public abstract void update(Movie movie);

    public abstract void delete(Movie movie);

    /**
     * Replaces every row by clearing first and then inserting; in the reverse order the clear
     * would also wipe the new rows. No transaction is opened here, so the two calls are only
     * atomic if the caller or an override supplies one.
     */
    public void updateAll(List<Movie> movies) {
        nukeTable();
        insertMultiple(movies);
    }
}
