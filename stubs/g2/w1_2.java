// Stand-in for ExoPlayer's MediaMetadata (passed to Player.Listener; nothing reads it).
package g2;

public final class w1_2 {
}
