// Stand-in for ExoPlayer's Tracks (passed to Player.Listener; nothing reads it).
package g2;

public final class s2_2 {
}
