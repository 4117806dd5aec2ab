// Stand-in for ExoPlayer's ExoPlayerImpl.ComponentListener under the name DispatchRunnable uses: the
// renderers' listener, bound to its player. app.player.PlayerControl is the same class under another name.
package player;

public class PlayerImpl implements app.media.MediaPlayerBridge {
    public final app.player.PlayerImpl player;

    public PlayerImpl(app.player.PlayerImpl player) {
        this.player = player;
    }
}
