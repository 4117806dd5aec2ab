// Stand-in for ExoPlayer's DefaultHlsPlaylistTracker: its MediaPlaylistBundle, the playlist address it
// loads and whether a delayed load is pending. The player tracks no HLS playlist, so none is made;
// DispatchRunnable names it.
package com.google.android.exoplayer2.source.hls.playlist;

import android.net.Uri;

public final class DefaultHlsPlaylistTracker {
    private DefaultHlsPlaylistTracker() {
    }

    public abstract static class MediaPlaylistBundle {
        public boolean loading;

        public abstract void load(Uri uri);
    }
}
