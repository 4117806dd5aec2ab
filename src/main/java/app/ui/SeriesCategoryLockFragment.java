/*
 * Shows the series category locks by passing kind 2 to the film lock fragment.
 */
package app.ui;

public class SeriesCategoryLockFragment extends MovieCategoryLockFragment {
    public SeriesCategoryLockFragment() {
        super(2);
    }
}
