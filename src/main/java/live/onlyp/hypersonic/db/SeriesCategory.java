package live.onlyp.hypersonic.db;

/**
 * Row type for the series_categories table, also read by Gson from the backend's category array.
 */
public class SeriesCategory extends Category {
}
