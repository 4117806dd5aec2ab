/*
 * Holds one episode's viewing record for a profile: series and episode ids, a watched flag, a
 * resume position and a last-watched time. The DAO implementation copies these fields to and from
 * table columns, and marking the episode watched also stamps the current time.
 */
package live.onlyp.hypersonic.db;

public class WatchedSeriesEpisode {
    public static final String EPISODE_TOKEN = "iMi*hPkcjyE7fw0gRm4";

    private int episodeId;

    private int seriesId;

    private boolean watched;

    private int profile;

    private long currentPosition;

    // to track when was last watched
    private long timestamp;

    public long getCurrentPosition() {
        return currentPosition;
    }

    public int getEpisodeId() {
        return episodeId;
    }

    public int getProfile() {
        return profile;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isWatched() {
        return watched;
    }

    public void setCurrentPosition(long currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setEpisodeId(int episodeId) {
        this.episodeId = episodeId;
    }

    public void setProfile(int profile) {
        this.profile = profile;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Setting true replaces timestamp with the current wall-clock millis, while false leaves it
     * alone, so code loading stored rows must call setTimestamp after this.
     */
    public void setWatched(boolean watched) {
        this.watched = watched;

        if (watched) {
            setTimestamp(System.currentTimeMillis());
        }
    }
}
