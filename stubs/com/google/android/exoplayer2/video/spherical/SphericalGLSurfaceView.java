// Stand-in for ExoPlayer's SphericalGLSurfaceView state: its current SurfaceTexture and Surface and the
// players' component listeners told about a new Surface (DispatchRunnable tag 12).
package com.google.android.exoplayer2.video.spherical;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.google.android.exoplayer2.ExoPlayerImpl;

import java.util.concurrent.CopyOnWriteArrayList;

public final class SphericalGLSurfaceView {
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public final CopyOnWriteArrayList<ExoPlayerImpl.ComponentListener> listeners = new CopyOnWriteArrayList<>();
}
