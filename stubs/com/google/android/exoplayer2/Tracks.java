// Stand-in for ExoPlayer's Tracks (passed to Player.Listener; nothing reads it).
package com.google.android.exoplayer2;

public final class Tracks {
}
