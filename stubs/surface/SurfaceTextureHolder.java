// Stand-in for ExoPlayer's SphericalGLSurfaceView state: its current SurfaceTexture and Surface and the
// players' component listeners told about a new Surface (DispatchRunnable tag 12).
package surface;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.concurrent.CopyOnWriteArrayList;

import player.PlayerImpl;

public final class SurfaceTextureHolder {
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public final CopyOnWriteArrayList<PlayerImpl> listeners = new CopyOnWriteArrayList<>();
}
