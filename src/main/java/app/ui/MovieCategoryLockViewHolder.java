package app.ui;

import android.widget.LinearLayout;

/**
 * Row holder for movie category locks; the same row as CategoryLockViewHolder, told apart by the click
 * listeners when the action is 1.
 */
public final class MovieCategoryLockViewHolder extends CategoryLockViewHolder {
    /**
     * Only its type differs, so a cast to it succeeds or fails depending on the list.
     */
    public MovieCategoryLockViewHolder(LinearLayout layout) {
        super(layout);
    }
}
