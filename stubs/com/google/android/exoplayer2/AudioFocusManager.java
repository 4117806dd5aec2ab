// Stand-in for ExoPlayer's AudioFocusManager: keeps the focus state and tells the player to play (1),
// wait (0) or stop playing (-1). The player asks for no audio focus, so none is made;
// IntDispatchRunnable names what it calls.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.audio.AudioAttributes;

public abstract class AudioFocusManager {
    public AudioAttributes attributes;

    public abstract void executeCommand(int command);

    public abstract void setFocusState(int focusState);

    public abstract void abandonFocus();

    /**
     * Stand-in for AudioFocusManager.AudioFocusListener: the platform focus listener, which posts
     * IntDispatchRunnable tag 1 for its controller. The player asks for no audio focus, so none is made.
     */
    public static final class AudioFocusListener {
        public AudioFocusManager controller;
    }
}
