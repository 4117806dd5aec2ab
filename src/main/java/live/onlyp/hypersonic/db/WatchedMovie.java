/*
 * Holds one movie's viewing state for one profile: a movie id, a watched flag, a saved position
 * and a timestamp. WatchedMovieDao_Impl stores the flag as 1 or 0 and reads any non-zero value
 * back as true.
 */
package live.onlyp.hypersonic.db;

public class WatchedMovie {
	public static final String MOVIE_TOKEN = "XJztRGUa0gv6dZ01M97OF8XH";
	private int movieId;
	private boolean watched;
	private int profile;
	private long currentPosition;
	private long timestamp;
	
	public int getMovieId() {
		return movieId;
	}
	public void setMovieId(int movieId) {
		this.movieId = movieId;
	}
	
	public boolean isWatched() {
		return watched;
	}
	public void setWatched(boolean watched) {
		this.watched = watched;
	}
	
	public int getProfile() {
		return profile;
	}
	public void setProfile(int profile) {
		this.profile = profile;
	}
	
	public long getCurrentPosition() {
		return currentPosition;
	}
	public void setCurrentPosition(long currentPosition) {
		this.currentPosition = currentPosition;
	}
	
	public long getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
}
