// Stand-in for ExoPlayer's ListenerSet: the player's listeners; sendEvent delivers an event to each of
// them at once on the calling thread (the real one queues it on the player's looper).
package b4;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerSet {
    private final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();

    public void add(Object listener) {
        listeners.addIfAbsent(listener);
    }

    public void release() {
        listeners.clear();
    }

    public void sendEvent(int eventFlag, InvokeListener event) {
        for (Object listener : listeners) {
            event.invoke(listener);
        }
    }
}
