// Stand-in for ExoPlayer's ExoPlayerImpl.ComponentListener under the name DispatchRunnable uses: the
// renderers' listener, bound to its player. No renderer is built, so none is made. app.player.PlayerControl
// is the same class under another name.
package player;

public class PlayerImpl implements app.media.MediaPlayerBridge {
    public app.player.PlayerImpl player;
}
