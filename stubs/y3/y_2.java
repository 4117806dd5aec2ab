// Stand-in for ExoPlayer's TrackSelectionParameters (passed to Player.Listener; nothing reads it).
package y3;

public final class y_2 {
}
