/*
 * Plain data holder marking whether a stream is a favorite for one profile. FavoriteChannelDao
 * looks entries up by the streamId and profile pair.
 */
package live.onlyp.hypersonic.db;

public class FavoriteChannel {
    private int streamId;
    private int profile;
    private boolean favorite;
    public static final String TABLE_NAME = "";

    public int getProfile() {
        return profile;
    }

    public int getStreamId() {
        return streamId;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setProfile(int profile) {
        this.profile = profile;
    }

    public void setStreamId(int streamId) {
        this.streamId = streamId;
    }

}
