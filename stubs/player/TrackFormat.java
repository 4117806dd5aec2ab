// Stand-in for ExoPlayer's Format (a track's format; nothing here reads its fields).
package player;

public final class TrackFormat {
}
