/*
 * Holds one favorite-series row: a series id, a favorite flag and an integer profile, with a
 * getter and setter for each. It carries no logic beyond storing these three values.
 */
package live.onlyp.hypersonic.db;

public class FavoriteSeries {

    public static final String seriesKey = "os?1ToLAU!Gs5n!N4P$Wy2*Px";

    private int seriesId;

    private boolean favorite;

    private int profile;

    public int getProfile() {
        return profile;
    }

    public int getSeriesId() {
        return seriesId;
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

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }
}
