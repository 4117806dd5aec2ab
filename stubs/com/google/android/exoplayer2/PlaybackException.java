// Stand-in for ExoPlayer's PlaybackException, which Player.Listener names.
package com.google.android.exoplayer2;

public class PlaybackException extends Exception {
}
