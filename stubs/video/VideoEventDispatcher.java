// Stand-in for ExoPlayer's VideoRendererEventListener.EventDispatcher: the renderer's listener (the
// player's component listener). No renderer is built, so none is made; DispatchRunnable names it.
package video;

import player.PlayerImpl;

public final class VideoEventDispatcher {
    public PlayerImpl listener;
}
