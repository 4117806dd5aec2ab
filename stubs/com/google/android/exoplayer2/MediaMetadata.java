// Stand-in for ExoPlayer's MediaMetadata (passed to Player.Listener; nothing reads it).
package com.google.android.exoplayer2;

public final class MediaMetadata {
}
