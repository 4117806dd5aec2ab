// Stand-in for ExoPlayer's AudioFocusManager.AudioFocusListener: the platform focus listener, which posts
// IntDispatchRunnable tag 1 for its controller.
package player;

public final class AudioFocusListener {
    public final AudioFocusController controller;

    public AudioFocusListener(AudioFocusController controller) {
        this.controller = controller;
    }
}
