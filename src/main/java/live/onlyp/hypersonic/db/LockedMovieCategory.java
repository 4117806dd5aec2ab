/*
 * Plain mutable holder pairing a movie category id with a locked flag; it has no behaviour beyond
 * its getters and setters.
 */
package live.onlyp.hypersonic.db;

public class LockedMovieCategory {

    public static final String LOCKED_MOVIE_CATEGORY_KEY = "DkGrhM3bVmF?iU76OBlPM";

    private int categoryId;

    private boolean locked;

    public int getCategoryId() {
        return categoryId;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

}
