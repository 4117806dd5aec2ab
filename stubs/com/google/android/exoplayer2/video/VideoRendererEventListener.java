// Stand-in for ExoPlayer's VideoRendererEventListener: its EventDispatcher, whose listener is the
// player's component listener. No renderer is built, so none is made; DispatchRunnable names it.
package com.google.android.exoplayer2.video;

import com.google.android.exoplayer2.ExoPlayerImpl;

public interface VideoRendererEventListener {
    final class EventDispatcher {
        public ExoPlayerImpl.ComponentListener listener;
    }
}
