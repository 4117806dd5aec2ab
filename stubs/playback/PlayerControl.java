// Stand-in for ExoPlayer's Player interface: what the app's screens call on a player. g2.h2_2
// (SimpleExoPlayer) and the player behind it (player.PlayerControl) implement it.
package playback;

import g2.h1_2;
import g2.y1_2;

public interface PlayerControl {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    void setMediaItem(h1_2 mediaItem);

    void prepare();

    void play();

    void pause();

    void seekTo(long positionMs);

    void release();

    long getCurrentPosition();

    long getDuration();

    boolean isPlaying();

    h1_2 getCurrentMediaItem();

    void addListener(y1_2 listener);
}
