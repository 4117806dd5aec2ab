// Stand-in for ExoPlayer's PlaybackParameters (playback speed and pitch), which Player.Listener names.
package com.google.android.exoplayer2;

public final class PlaybackParameters {
}
