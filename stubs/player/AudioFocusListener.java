// Stand-in for ExoPlayer's AudioFocusManager.AudioFocusListener: the platform focus listener, which posts
// IntDispatchRunnable tag 1 for its controller. The player asks for no audio focus, so none is made.
package player;

public final class AudioFocusListener {
    public AudioFocusController controller;
}
