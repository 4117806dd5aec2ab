// Stand-in for a class of two uses (kind a): ExoPlayer's AudioRendererEventListener.EventDispatcher
// (handler b, listener c) and, kind 0, the TrafficHistory.LastDiff pair (newer sample b, older sample c).
package androidx.appcompat.widget;

public final class z_2 {
    public final Object b;
    public final Object c;

    public z_2(Object b, Object c, int kind) {
        this.b = b;
        this.c = c;
    }
}
