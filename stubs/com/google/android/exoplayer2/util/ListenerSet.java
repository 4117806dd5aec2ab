// Stand-in for ExoPlayer's ListenerSet: the player's listeners; sendEvent delivers an event to each of
// them at once on the calling thread (the real one queues it on the player's looper).
package com.google.android.exoplayer2.util;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerSet {
    private final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();

    public void add(Object listener) {
        listeners.addIfAbsent(listener);
    }

    public void release() {
        listeners.clear();
    }

    public void sendEvent(int eventFlag, Event event) {
        for (Object listener : listeners) {
            event.invoke(listener);
        }
    }

    /** Stand-in for ListenerSet.Event: one event, delivered by calling invoke on each listener. */
    public interface Event {
        void invoke(Object listener);
    }
}
