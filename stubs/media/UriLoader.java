// Stand-in for ExoPlayer's DefaultHlsPlaylistTracker.MediaPlaylistBundle: the playlist address it loads
// and whether a delayed load is pending. The player tracks no HLS playlist, so none is made;
// DispatchRunnable names it.
package media;

import android.net.Uri;

public abstract class UriLoader {
    public boolean loading;

    public abstract void load(Uri uri);
}
