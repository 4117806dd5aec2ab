// Stand-in for ExoPlayer's PlaybackParameters (playback speed and pitch), which the listener interface y1_2 names.
package g2;

public final class u1_2 {
}
