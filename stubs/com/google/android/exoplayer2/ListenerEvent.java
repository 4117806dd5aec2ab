// Stand-in for ExoPlayerImpl's merged ListenerSet.Event lambdas: kind 1 tells a Player.Listener that
// skip silence changed, kind 8 that the video size changed.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.video.VideoSize;

public class ListenerEvent implements ListenerSet.Event {
    public final int kind;
    public final Object value;

    public ListenerEvent(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void invoke(Object listener) {
        switch (kind) {
            case 1:
                ((Player.Listener) listener).onSkipSilenceEnabledChanged((Boolean) value);
                return;
            case 8:
                ((Player.Listener) listener).onVideoSizeChanged((VideoSize) value);
                return;
            default:
        }
    }
}
