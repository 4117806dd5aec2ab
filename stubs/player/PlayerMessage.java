// Stand-in for ExoPlayer's PlayerMessage: a typed payload for a target, marked processed once delivered.
package player;

public final class PlayerMessage {
    public final Target target;
    public final int type;
    public final Object payload;
    private boolean processed;

    public PlayerMessage(Target target, int type, Object payload) {
        this.target = target;
        this.type = type;
        this.payload = payload;
    }

    public synchronized void markAsProcessed(boolean delivered) {
        processed = true;
        notifyAll();
    }

    public interface Target {
        void handleMessage(int type, Object payload) throws PlayerError;
    }
}
