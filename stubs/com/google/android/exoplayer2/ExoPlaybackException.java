// Stand-in for ExoPlayer's ExoPlaybackException (a PlaybackException).
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends PlaybackException {
}
