/*
 * Gives the rest of the app one database object from which every data-access object is obtained,
 * grouped into live TV, movies, series and category locks. The class is abstract, so the concrete
 * database subclass supplies each accessor and callers never construct any of these DAOs
 * themselves.
 */
package live.onlyp.hypersonic.db;

import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {

	/* Live TV */
	public abstract ChannelDao channelDao();
	public abstract FavoriteChannelDao favoriteChannelDao();
	public abstract ChannelCategoryDao channelCategoryDao();
	public abstract WatchedChannelDao watchedChannelDao();
	public abstract EpgProgramDao epgProgramDao();

	/* Movies */
	public abstract MovieDao movieDao();
	public abstract FavoriteMovieDao favoriteMovieDao();
	public abstract MovieCategoryDao movieCategoryDao();
	public abstract WatchedMovieDao watchedMovieDao();

	/* Series */
	public abstract SeriesDao seriesDao();
	public abstract FavoriteSeriesDao favoriteSeriesDao();
	public abstract SeriesCategoryDao seriesCategoryDao();
	public abstract WatchedSeriesDao watchedSeriesDao();
	public abstract WatchedSeriesEpisodeDao watchedSeriesEpisodeDao();
	public abstract WatchedSeriesSeasonDao watchedSeriesSeasonDao();

	/* Locks */
	public abstract LockedChannelCategoryDao lockedChannelCategoryDao();
	public abstract LockedMovieCategoryDao lockedMovieCategoryDao();
	public abstract LockedSeriesCategoryDao lockedSeriesCategoryDao();

}
