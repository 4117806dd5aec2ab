/*
 * Declares the movie-history operations. getAll returns full Movie rows, while the single-row and
 * write methods work on WatchedMovie records.
 */
package live.onlyp.hypersonic.db;

import java.util.List;

public abstract class WatchedMovieDao {
	public abstract List<Movie> getAll(int profile);
	
	public abstract WatchedMovie getOne(int movie_id, int profile);
	
	public abstract void insert(WatchedMovie watchedMovie);
	
	public abstract void update(WatchedMovie watchedMovie);
	
	public abstract void delete(WatchedMovie watchedMovie);
}
