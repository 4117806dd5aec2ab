// Stand-in for DefaultDrmSessionManager.PreacquiredSessionReference: a session acquired ahead of use.
package drm;

public final class SessionReference {
    public final SessionManager manager;
    public final Object eventDispatcher;
    public Object session;
    public boolean released;

    public SessionReference(SessionManager manager, Object eventDispatcher) {
        this.manager = manager;
        this.eventDispatcher = eventDispatcher;
    }
}
