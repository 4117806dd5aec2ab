// Stand-in for ExoPlayer's ExoPlaybackException (a PlaybackException, g2.r_2).
package player;

public final class PlayerError extends g2.r_2 {
}
