// Stand-in for ExoPlayer's AudioRendererEventListener. The player's component listener
// (ExoPlayerImpl.ComponentListener) implements it.
package com.google.android.exoplayer2.audio;

public interface AudioRendererEventListener {
}
