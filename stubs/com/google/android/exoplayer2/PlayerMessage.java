// Stand-in for ExoPlayer's PlayerMessage: a typed payload for a target. The player sends none;
// DispatchRunnable names what it reads of one.
package com.google.android.exoplayer2;

public abstract class PlayerMessage {
    public Target target;
    public int type;
    public Object payload;

    public abstract void markAsProcessed(boolean delivered);

    public interface Target {
        void handleMessage(int type, Object payload) throws ExoPlaybackException;
    }
}
