// Stand-in for ExoPlayer's AudioRendererEventListener under the name TvPlayerTask uses; see
// audio.AudioEventListener.
package app.media;

public interface MediaPlayerBridge extends audio.AudioEventListener {
}
