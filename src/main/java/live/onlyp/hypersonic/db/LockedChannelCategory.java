/*
 * Holds one category id with a locked flag as a plain mutable object, which
 * LockedChannelCategoryDao_Impl writes to and reads from locked_channel_categories.
 */
package live.onlyp.hypersonic.db;

public class LockedChannelCategory {

    public static final String LOCKED_CATEGORY_KEY = "BlzvfvAuW*2is";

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
