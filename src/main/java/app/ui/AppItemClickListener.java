package app.ui;

import android.view.View;

// Click on an app row of the app store (SeriesEpisodeAdapter mode 0); the row's tag is its view holder.
public interface AppItemClickListener extends View.OnClickListener {
}
