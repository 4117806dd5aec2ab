// Stand-in for ExoPlayer's DefaultDrmSessionManager. The stand-in player plays no protected content, so
// acquireSession gives no session (null), as the real one does for formats without DRM data.
package drm;

import android.os.Looper;

import java.util.Collection;
import java.util.HashSet;

import player.TrackFormat;

public final class SessionManager {
    public int prepareCallsCount;
    public Looper playbackLooper;
    public final Collection preacquiredReferences = new HashSet();

    public Object acquireSession(Looper looper, Object eventDispatcher, TrackFormat format, boolean shouldReleasePreacquired) {
        return null;
    }
}
