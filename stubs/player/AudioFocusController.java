// Stand-in for ExoPlayer's AudioFocusManager: keeps the focus state and tells the player to play (1),
// wait (0) or stop playing (-1).
package player;

public final class AudioFocusController {
    public final playback.PlayerControl player;
    public Attributes attributes;
    public int focusState;

    public AudioFocusController(playback.PlayerControl player) {
        this.player = player;
    }

    public void executeCommand(int command) {
        if (command == 1) {
            player.play();
        } else {
            player.pause();
        }
    }

    public void setFocusState(int focusState) {
        this.focusState = focusState;
    }

    public void abandonFocus() {
        focusState = 0;
    }

    /** Stand-in for ExoPlayer's AudioAttributes; content type 1 is speech. */
    public static final class Attributes {
        public final int contentType;

        public Attributes(int contentType) {
            this.contentType = contentType;
        }
    }
}
