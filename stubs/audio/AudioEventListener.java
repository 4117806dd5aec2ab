// Stand-in for ExoPlayer's AudioRendererEventListener; app.media.MediaPlayerBridge is another name of it.
// The player's component listener (player.PlayerImpl) implements it.
package audio;

public interface AudioEventListener {
}
