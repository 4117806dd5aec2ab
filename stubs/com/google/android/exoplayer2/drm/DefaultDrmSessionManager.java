// Stand-in for ExoPlayer's DefaultDrmSessionManager. The stand-in player plays no protected content, so
// acquireSession gives no session (null), as the real one does for formats without DRM data.
package com.google.android.exoplayer2.drm;

import android.os.Looper;

import com.google.android.exoplayer2.Format;

import java.util.Collection;
import java.util.HashSet;

public final class DefaultDrmSessionManager {
    public int prepareCallsCount;
    public Looper playbackLooper;
    public final Collection preacquiredReferences = new HashSet();

    public Object acquireSession(Looper looper, Object eventDispatcher, Format format, boolean shouldReleasePreacquired) {
        return null;
    }

    /**
     * Stand-in for DefaultDrmSessionManager.PreacquiredSessionReference: a session acquired ahead of
     * use. The player never preacquires one; DispatchRunnable names its fields.
     */
    public static final class PreacquiredSessionReference {
        public DefaultDrmSessionManager manager;
        public Object eventDispatcher;
        public Object session;
        public boolean released;
    }
}
