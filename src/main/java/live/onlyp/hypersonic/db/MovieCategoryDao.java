/*
 * Abstract contract for storing movie categories: single and bulk insert, update, delete, two list
 * queries, and clearing the whole table. Subclasses supply every operation except updateAll, which
 * is built from two of them.
 */
package live.onlyp.hypersonic.db;

import java.util.List;

public abstract class MovieCategoryDao {
  public static final String EMPTY_STRING = "";

  public abstract void insert(MovieCategory category);

  public abstract void insertMultiple(List<MovieCategory> movieCategories);

  public abstract void update(MovieCategory category);

  public abstract List<MovieCategory> getAll();

  public abstract List<MovieCategory> getAllWithLockStatus();

  public abstract void nukeTable();

  public abstract void delete(MovieCategory category);

  /**
   * Replaces the table's contents. The table is cleared first, then the given list is inserted, so
   * afterward only these categories remain; an empty list leaves the table empty.
   */
  public void updateAll(final List<MovieCategory> movieCategories) {
    nukeTable();
    insertMultiple(movieCategories);
  }

}
