/*
 * Holds one series' viewing state for one profile: a series id, a watched flag, a selected season
 * number and a timestamp. WatchedSeriesDao_Impl stores the flag as 1 or 0 and matches rows by
 * series id together with profile in its update and delete.
 */
package live.onlyp.hypersonic.db;

public class WatchedSeries {
	public static final String SERIES_TOKEN = "2bYOQXQrrYmNrTC0D";
	private int seriesId;
	private boolean watched;
	private int profile;
	private int selectedSeason;
	private long timestamp;
	
	public int getSeriesId() {
		return seriesId;
	}
	public void setSeriesId(int seriesId) {
		this.seriesId = seriesId;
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
	
	public int getSelectedSeason() {
		return selectedSeason;
	}
	public void setSelectedSeason(int selectedSeason) {
		this.selectedSeason = selectedSeason;
	}
	
	public long getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
}
