// Stand-in for the player's merged ListenerSet.Event lambdas under the name TvPlayerTask uses; the
// class is player.ListenerEvent.
package app.player;

public final class PlayerEvent extends player.ListenerEvent {
    public PlayerEvent(int kind, boolean value) {
        super(kind, value);
    }
}
