// Stand-in for ExoPlayer's ExoPlayerImpl.ComponentListener under the name TvPlayerTask uses; the class
// is player.PlayerImpl.
package app.player;

public final class PlayerControl extends player.PlayerImpl {
}
