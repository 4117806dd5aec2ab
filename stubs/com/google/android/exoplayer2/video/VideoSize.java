// Stand-in for ExoPlayer's VideoSize (width and height in pixels), which Player.Listener names; no
// video is decoded, so none is made.
package com.google.android.exoplayer2.video;

public class VideoSize {
}
