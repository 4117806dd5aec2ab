/*
 * Holds one favorite-movie row: a stream id, a favorite flag and a profile, each with a getter and
 * setter. FavoriteMovieDao_Impl fills these fields from cursor columns and binds them into its
 * insert, update and delete statements.
 */
package live.onlyp.hypersonic.db;

public class FavoriteMovie {

    public static final String movieKey = "oGIim8e3A1A*8i";

    private int streamId;

    private boolean favorite;

    private int profile;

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
