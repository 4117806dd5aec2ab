// Stand-in for ExoPlayer's Player.PositionInfo, which the listener interface y1_2 names.
package g2;

public final class z1 {
}
