// Stand-in for ExoPlayer's MediaItem: the address of what the player plays.
package g2;

import android.net.Uri;

public final class h1_2 {
    public final Uri uri;

    public h1_2(Uri uri) {
        this.uri = uri;
    }

    public static h1_2 fromUri(String uri) {
        return fromUri(Uri.parse(uri));
    }

    public static h1_2 fromUri(Uri uri) {
        return new h1_2(uri);
    }
}
