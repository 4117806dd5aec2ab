// Stand-in for ExoPlayer's TrackSelectionParameters (passed to Player.Listener; nothing reads it).
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionParameters {
}
