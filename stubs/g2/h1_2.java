// Stand-in for ExoPlayer's MediaItem: the id and address of what the player plays.
package g2;

import android.net.Uri;

public final class h1_2 {
    public final String mediaId;
    public final Uri uri;

    public h1_2(String mediaId, Uri uri) {
        this.mediaId = mediaId;
        this.uri = uri;
    }

    public static h1_2 fromUri(String uri) {
        return fromUri(Uri.parse(uri));
    }

    public static h1_2 fromUri(Uri uri) {
        return new h1_2(uri.toString(), uri);
    }
}
