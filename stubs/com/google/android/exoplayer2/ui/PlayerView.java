// Stand-in for ExoPlayer's PlayerView: a plain frame given the player it shows (no video is drawn).
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

public class PlayerView extends FrameLayout {
    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the player, unlike ExoPlayer's, which shows and controls it.
     */
    public void setPlayer(Player player) {
    }
}
