// Stand-in for ExoPlayer's Format (a track's format; nothing here reads its fields).
package com.google.android.exoplayer2;

public final class Format {
}
