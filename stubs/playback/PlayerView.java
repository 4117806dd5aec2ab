// Stand-in for ExoPlayer's PlayerView: a plain frame that holds the player it shows (no video is drawn).
package playback;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PlayerView extends FrameLayout {
    private PlayerControl player;

    public PlayerView(Context context) {
        super(context);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(PlayerControl player) {
        this.player = player;
    }

    public PlayerControl getPlayer() {
        return player;
    }
}
