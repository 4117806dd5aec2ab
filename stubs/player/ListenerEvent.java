// Stand-in for the player's merged ListenerSet.Event lambdas: kind 1 tells a Player.Listener that skip
// silence changed (S), kind 8 that the video size changed (N).
package player;

import b4.InvokeListener;

import g2.y1_2;

public class ListenerEvent implements InvokeListener {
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
                ((y1_2) listener).S((Boolean) value);
                return;
            case 8:
                ((y1_2) listener).N((c4.z_2) value);
                return;
            default:
        }
    }
}
