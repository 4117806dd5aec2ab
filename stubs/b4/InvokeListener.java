// Stand-in for ExoPlayer's ListenerSet.Event: one event, delivered by calling invoke on each listener.
package b4;

public interface InvokeListener {
    void invoke(Object listener);
}
