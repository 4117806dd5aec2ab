// Stand-in for ExoPlayer's PlaybackException, which the listener interface y1_2 names.
package g2;

public class r_2 extends Exception {
}
