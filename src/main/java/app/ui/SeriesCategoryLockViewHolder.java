package app.ui;

import android.widget.LinearLayout;

/**
 * Row holder for series category locks; the same row as CategoryLockViewHolder, told apart by the click
 * listeners when the action is 2.
 */
public final class SeriesCategoryLockViewHolder extends CategoryLockViewHolder {
    /**
     * Adds nothing to CategoryLockViewHolder; the layout is passed through unchanged.
     */
    public SeriesCategoryLockViewHolder(LinearLayout layout) {
        super(layout);
    }
}
