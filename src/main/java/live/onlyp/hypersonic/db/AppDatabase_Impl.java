/*
 * createAllTables issues CREATE TABLE IF NOT EXISTS for each table, so running it again on an
 * existing database changes nothing. Each DAO getter creates its implementation on first call
 * while holding the instance lock and returns that same object afterwards. clearAllTables empties
 * every table named in TABLES within one transaction, so no partial wipe is committed.
 */
package live.onlyp.hypersonic.db;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * The database the builder makes: the schema of every table the DAOs read and write, the DAO
 * implementations, and clearAllTables for logout.
 */
public final class AppDatabase_Impl extends AppDatabase {
	/**
	 * Eighteen names, matching the eighteen tables createAllTables makes. A table added there but
	 * not here would survive clearAllTables.
	 */
	private static final String[] TABLES = {
		"channels",
		"channel_categories",
		"locked_channel_categories",
		"favorite_channels",
		"watched_channels",
		"epg_programs",
		"movies",
		"movie_categories",
		"locked_movie_categories",
		"favorite_movies",
		"watched_movies",
		"series",
		"series_categories",
		"locked_series_categories",
		"favorite_series",
		"watched_series",
		"watched_episodes",
		"watched_seasons",
	};

	/**
	 * Each cached DAO stays null until its getter first runs, and then never changes.
	 */
	private ChannelDao _channelDao;
	private FavoriteChannelDao _favoriteChannelDao;
	private ChannelCategoryDao _channelCategoryDao;
	private WatchedChannelDao _watchedChannelDao;
	private EpgProgramDao _epgProgramDao;
	private MovieDao _movieDao;
	private FavoriteMovieDao _favoriteMovieDao;
	private MovieCategoryDao _movieCategoryDao;
	private WatchedMovieDao _watchedMovieDao;
	private SeriesDao _seriesDao;
	private FavoriteSeriesDao _favoriteSeriesDao;
	private SeriesCategoryDao _seriesCategoryDao;
	private WatchedSeriesDao _watchedSeriesDao;
	private WatchedSeriesEpisodeDao _watchedSeriesEpisodeDao;
	private WatchedSeriesSeasonDao _watchedSeriesSeasonDao;
	private LockedChannelCategoryDao _lockedChannelCategoryDao;
	private LockedMovieCategoryDao _lockedMovieCategoryDao;
	private LockedSeriesCategoryDao _lockedSeriesCategoryDao;

	@Override
	protected void createAllTables(SupportSQLiteDatabase db) {
		// The local AUTOINCREMENT id is separate from the panel's stream_id. Four guide slots
		// (current and three next) each store a title, description, start and stop, and the slot
		// columns may be null.
		db.execSQL("CREATE TABLE IF NOT EXISTS `channels` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `num` INTEGER NOT NULL, `name` TEXT, `stream_id` INTEGER NOT NULL, `logo_url` TEXT, `epg_id` TEXT, `category_id` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, `current_program_title` TEXT, `current_program_description` TEXT, `current_program_start` INTEGER, `current_program_stop` INTEGER, `next_program_title` TEXT, `next_program_description` TEXT, `next_program_start` INTEGER, `next_program_stop` INTEGER, `next_program2_title` TEXT, `next_program2_description` TEXT, `next_program2_start` INTEGER, `next_program2_stop` INTEGER, `next_program3_title` TEXT, `next_program3_description` TEXT, `next_program3_start` INTEGER, `next_program3_stop` INTEGER)");
		// category_id holds the panel's category id, and id is the local row key; the same layout
		// is used for movie and series categories.
		db.execSQL("CREATE TABLE IF NOT EXISTS `channel_categories` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category_id` INTEGER NOT NULL, `name` TEXT, `locked` INTEGER NOT NULL)");
		// Keyed by category_id alone, so each category has at most one lock row.
		db.execSQL("CREATE TABLE IF NOT EXISTS `locked_channel_categories` (`category_id` INTEGER NOT NULL, `locked` INTEGER NOT NULL, PRIMARY KEY(`category_id`))");
		// The key of stream_id plus profile gives each profile its own favourite row per channel.
		db.execSQL("CREATE TABLE IF NOT EXISTS `favorite_channels` (`stream_id` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, `profile` INTEGER NOT NULL, PRIMARY KEY(`stream_id`, `profile`))");
		// The key of stream_id plus profile keeps one history row per channel per profile, and
		// timestamp orders that history.
		db.execSQL("CREATE TABLE IF NOT EXISTS `watched_channels` (`stream_id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `profile` INTEGER NOT NULL, PRIMARY KEY(`stream_id`, `profile`))");
		// channel_id is text, matching the guide channel ids the XMLTV entries carry.
		db.execSQL("CREATE TABLE IF NOT EXISTS `epg_programs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `channel_id` TEXT, `title` TEXT, `description` TEXT, `start` INTEGER, `stop` INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS `movies` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `num` INTEGER NOT NULL, `name` TEXT, `stream_id` INTEGER NOT NULL, `category_id` INTEGER NOT NULL, `container_extension` TEXT, `cover` TEXT, `rating` REAL NOT NULL, `added` INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS `movie_categories` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category_id` INTEGER NOT NULL, `name` TEXT, `locked` INTEGER NOT NULL)");
		db.execSQL("CREATE TABLE IF NOT EXISTS `locked_movie_categories` (`category_id` INTEGER NOT NULL, `locked` INTEGER NOT NULL, PRIMARY KEY(`category_id`))");
		// Keyed by stream_id alone, so a film has one favourite row whose profile column holds a
		// single value.
		db.execSQL("CREATE TABLE IF NOT EXISTS `favorite_movies` (`stream_id` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, `profile` INTEGER NOT NULL, PRIMARY KEY(`stream_id`))");
		// Keyed by movie_id alone, so there is one progress row per film with its position and
		// timestamp.
		db.execSQL("CREATE TABLE IF NOT EXISTS `watched_movies` (`movie_id` INTEGER NOT NULL, `watched` INTEGER NOT NULL, `profile` INTEGER NOT NULL, `current_position` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`movie_id`))");
		db.execSQL("CREATE TABLE IF NOT EXISTS `series` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `num` INTEGER NOT NULL, `name` TEXT, `series_id` INTEGER NOT NULL, `category_id` INTEGER NOT NULL, `cover` TEXT, `plot` TEXT, `cast` TEXT, `director` TEXT, `genre` TEXT, `release_date` TEXT, `last_modified` INTEGER, `rating` REAL NOT NULL, `backdrop` TEXT, `trailer` TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS `series_categories` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category_id` INTEGER NOT NULL, `name` TEXT, `locked` INTEGER NOT NULL)");
		db.execSQL("CREATE TABLE IF NOT EXISTS `locked_series_categories` (`category_id` INTEGER NOT NULL, `locked` INTEGER NOT NULL, PRIMARY KEY(`category_id`))");
		db.execSQL("CREATE TABLE IF NOT EXISTS `favorite_series` (`series_id` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, `profile` INTEGER NOT NULL, PRIMARY KEY(`series_id`))");
		// Keyed by series_id plus profile, which keeps the selected season per profile.
		db.execSQL("CREATE TABLE IF NOT EXISTS `watched_series` (`series_id` INTEGER NOT NULL, `watched` INTEGER NOT NULL, `profile` INTEGER NOT NULL, `selected_season` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`series_id`, `profile`))");
		// Keyed by episode_id alone, with series_id stored so that episodes can be grouped by
		// series.
		db.execSQL("CREATE TABLE IF NOT EXISTS `watched_episodes` (`episode_id` INTEGER NOT NULL, `series_id` INTEGER NOT NULL, `watched` INTEGER NOT NULL, `profile` INTEGER NOT NULL, `current_position` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`episode_id`))");
		// The key of series, season and profile gives one watched flag per season per profile.
		db.execSQL("CREATE TABLE IF NOT EXISTS `watched_seasons` (`series_id` INTEGER NOT NULL, `season_number` INTEGER NOT NULL, `watched` INTEGER NOT NULL, `profile` INTEGER NOT NULL, PRIMARY KEY(`series_id`, `season_number`, `profile`))");
	}

	@Override
	public void clearAllTables() {
		// Room's transaction wrapper: the deletes commit together, and if any statement throws
		// before setTransactionSuccessful, endTransaction in finally rolls them all back.
		beginTransaction();
		try {
			for (String table : TABLES) {
				// Table names come only from the constant array and are back-quoted, and DELETE
				// keeps each table's schema in place.
				getDatabase().execSQL("DELETE FROM `" + table + "`");
			}
			setTransactionSuccessful();
		} finally {
			endTransaction();
		}
	}

	@Override
	public synchronized ChannelDao channelDao() {
		if (_channelDao == null) {
			_channelDao = new ChannelDao_Impl(this);
		}
		return _channelDao;
	}

	@Override
	public synchronized FavoriteChannelDao favoriteChannelDao() {
		if (_favoriteChannelDao == null) {
			_favoriteChannelDao = new FavoriteChannelDao_Impl(this);
		}
		return _favoriteChannelDao;
	}

	@Override
	public synchronized ChannelCategoryDao channelCategoryDao() {
		if (_channelCategoryDao == null) {
			_channelCategoryDao = new ChannelCategoryDao_Impl(this);
		}
		return _channelCategoryDao;
	}

	@Override
	public synchronized WatchedChannelDao watchedChannelDao() {
		if (_watchedChannelDao == null) {
			_watchedChannelDao = new WatchedChannelDao_Impl(this);
		}
		return _watchedChannelDao;
	}

	@Override
	public synchronized EpgProgramDao epgProgramDao() {
		if (_epgProgramDao == null) {
			_epgProgramDao = new EpgProgramDao_Impl(this);
		}
		return _epgProgramDao;
	}

	@Override
	public synchronized MovieDao movieDao() {
		if (_movieDao == null) {
			_movieDao = new MovieDao_Impl(this);
		}
		return _movieDao;
	}

	@Override
	public synchronized FavoriteMovieDao favoriteMovieDao() {
		if (_favoriteMovieDao == null) {
			_favoriteMovieDao = new FavoriteMovieDao_Impl(this);
		}
		return _favoriteMovieDao;
	}

	@Override
	public synchronized MovieCategoryDao movieCategoryDao() {
		if (_movieCategoryDao == null) {
			_movieCategoryDao = new MovieCategoryDao_Impl(this);
		}
		return _movieCategoryDao;
	}

	@Override
	public synchronized WatchedMovieDao watchedMovieDao() {
		if (_watchedMovieDao == null) {
			_watchedMovieDao = new WatchedMovieDao_Impl(this);
		}
		return _watchedMovieDao;
	}

	@Override
	public synchronized SeriesDao seriesDao() {
		if (_seriesDao == null) {
			_seriesDao = new SeriesDao_Impl(this);
		}
		return _seriesDao;
	}

	@Override
	public synchronized FavoriteSeriesDao favoriteSeriesDao() {
		if (_favoriteSeriesDao == null) {
			_favoriteSeriesDao = new FavoriteSeriesDao_Impl(this);
		}
		return _favoriteSeriesDao;
	}

	@Override
	public synchronized SeriesCategoryDao seriesCategoryDao() {
		if (_seriesCategoryDao == null) {
			_seriesCategoryDao = new SeriesCategoryDao_Impl(this);
		}
		return _seriesCategoryDao;
	}

	@Override
	public synchronized WatchedSeriesDao watchedSeriesDao() {
		if (_watchedSeriesDao == null) {
			_watchedSeriesDao = new WatchedSeriesDao_Impl(this);
		}
		return _watchedSeriesDao;
	}

	@Override
	public synchronized WatchedSeriesEpisodeDao watchedSeriesEpisodeDao() {
		if (_watchedSeriesEpisodeDao == null) {
			_watchedSeriesEpisodeDao = new WatchedSeriesEpisodeDao_Impl(this);
		}
		return _watchedSeriesEpisodeDao;
	}

	@Override
	public synchronized WatchedSeriesSeasonDao watchedSeriesSeasonDao() {
		if (_watchedSeriesSeasonDao == null) {
			_watchedSeriesSeasonDao = new WatchedSeriesSeasonDao_Impl(this);
		}
		return _watchedSeriesSeasonDao;
	}

	@Override
	public synchronized LockedChannelCategoryDao lockedChannelCategoryDao() {
		if (_lockedChannelCategoryDao == null) {
			_lockedChannelCategoryDao = new LockedChannelCategoryDao_Impl(this);
		}
		return _lockedChannelCategoryDao;
	}

	@Override
	public synchronized LockedMovieCategoryDao lockedMovieCategoryDao() {
		if (_lockedMovieCategoryDao == null) {
			_lockedMovieCategoryDao = new LockedMovieCategoryDao_Impl(this);
		}
		return _lockedMovieCategoryDao;
	}

	@Override
	public synchronized LockedSeriesCategoryDao lockedSeriesCategoryDao() {
		if (_lockedSeriesCategoryDao == null) {
			_lockedSeriesCategoryDao = new LockedSeriesCategoryDao_Impl(this);
		}
		return _lockedSeriesCategoryDao;
	}
}
