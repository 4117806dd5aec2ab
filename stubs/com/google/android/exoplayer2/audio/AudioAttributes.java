// Stand-in for ExoPlayer's AudioAttributes; content type 1 is speech.
package com.google.android.exoplayer2.audio;

public final class AudioAttributes {
    public int contentType;
}
