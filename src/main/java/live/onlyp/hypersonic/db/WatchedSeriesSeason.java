/*
 * Holds whether a profile has watched one season of a series, matched by series id, season number
 * and profile in the season DAO's update and delete. Unlike the episode record, setWatched only
 * stores the flag and keeps no time.
 */
package live.onlyp.hypersonic.db;

public class WatchedSeriesSeason {
    public static final String SEASON_TOKEN = "8BKfV5nXmpgw!wVWZMBQTc";

    private int seriesId;

    private int seasonNumber;

    private boolean watched;

    private int profile;

    public int getProfile() {
        return profile;
    }

    public int getSeasonNumber() {
        return seasonNumber;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public boolean isWatched() {
        return watched;
    }

    public void setProfile(int profile) {
        this.profile = profile;
    }

    public void setSeasonNumber(int seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public void setWatched(boolean watched) {
        this.watched = watched;
    }
}
