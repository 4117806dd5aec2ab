package live.onlyp.hypersonic.db;

/**
 * Row type for the movie_categories table, also read by Gson from the backend's category array.
 */
public class MovieCategory extends Category {
}
