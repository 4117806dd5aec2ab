// Stand-in for ExoPlayer's metadata Metadata (passed to Player.Listener; nothing reads it).
package com.google.android.exoplayer2.metadata;

public final class Metadata {
}
