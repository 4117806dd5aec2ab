// Stand-in for ExoPlayer's AudioFocusManager: keeps the focus state and tells the player to play (1),
// wait (0) or stop playing (-1). The player asks for no audio focus, so none is made;
// IntDispatchRunnable names what it calls.
package player;

public abstract class AudioFocusController {
    public Attributes attributes;

    public abstract void executeCommand(int command);

    public abstract void setFocusState(int focusState);

    public abstract void abandonFocus();

    /** Stand-in for ExoPlayer's AudioAttributes; content type 1 is speech. */
    public static final class Attributes {
        public int contentType;
    }
}
