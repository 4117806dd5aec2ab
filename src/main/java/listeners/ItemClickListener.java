package listeners;

import android.view.View;

// Click on a row of SeriesEpisodeAdapter; the row's holder is the clicked view's tag.
public interface ItemClickListener extends View.OnClickListener {
}
