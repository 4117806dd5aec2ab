// Stand-in for ExoPlayer's CueGroup (the subtitle cues shown at one time), which Player.Listener names.
package com.google.android.exoplayer2.text;

public final class CueGroup {
}
