// Stand-in for ExoPlayer's metadata Metadata (passed to Player.Listener; nothing reads it).
package o3;

public final class c_2 {
}
