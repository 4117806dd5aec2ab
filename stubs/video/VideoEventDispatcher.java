// Stand-in for ExoPlayer's VideoRendererEventListener.EventDispatcher: the renderer's listener (the
// player's component listener) and the handler its events are posted on.
package video;

import android.os.Handler;

import player.PlayerImpl;

public final class VideoEventDispatcher {
    public final Handler handler;
    public final PlayerImpl listener;

    public VideoEventDispatcher(Handler handler, PlayerImpl listener) {
        this.handler = handler;
        this.listener = listener;
    }
}
