// Stand-in for ExoPlayer's DeviceInfo (passed to Player.Listener; nothing reads it).
package g2;

public final class q_2 {
}
