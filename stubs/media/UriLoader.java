// Stand-in for ExoPlayer's DefaultHlsPlaylistTracker.MediaPlaylistBundle: the playlist address it loads
// and whether a delayed load is pending. The stand-in only records the request (no playlist is fetched).
package media;

import android.net.Uri;

public final class UriLoader {
    public boolean loading;
    public Uri loadedUri;

    public void load(Uri uri) {
        loadedUri = uri;
    }
}
