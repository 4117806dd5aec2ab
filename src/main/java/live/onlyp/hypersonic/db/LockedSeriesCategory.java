/*
 * Plain holder for one category's id and its locked flag, with getters and setters and no checks
 * on either value.
 */
package live.onlyp.hypersonic.db;

public class LockedSeriesCategory {
	private int categoryId;
	private boolean locked;

	public static final String EMPTY_STRING = "";

	public int getCategoryId() {
		return categoryId;
	}

	public boolean isLocked() {
		return locked;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public void setLocked(boolean isLocked) {
		this.locked = isLocked;
	}
}
