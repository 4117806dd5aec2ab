// Stand-in for ExoPlayer's Player.Commands (passed to Player.Listener; nothing reads it).
package g2;

public final class x1_2 {
}
