/*
 * Carries a category's row id, its categoryId, its name and a locked flag as plain fields with
 * getters and setters. ChannelCategory, MovieCategory and SeriesCategory extend it without adding
 * fields, and Serializable lets a whole instance be serialized.
 */
package live.onlyp.hypersonic.db;

import java.io.Serializable;

/**
 * The fields of a channel, film or series category row.
 */
public class Category implements Serializable {

    private int id;

    private int categoryId;

    private String name;

    private boolean locked;

    public int getId() {
        return id;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

}
