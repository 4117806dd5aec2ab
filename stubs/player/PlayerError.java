// Stand-in for ExoPlayer's ExoPlaybackException (a PlaybackException, g2.r_2).
package player;

public final class PlayerError extends g2.r_2 {
    public PlayerError(String message, Throwable cause, int errorCode) {
        super(message, cause, errorCode);
    }
}
