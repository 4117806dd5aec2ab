// Stand-in for DefaultDrmSessionManager.PreacquiredSessionReference: a session acquired ahead of use.
// The player never preacquires one; DispatchRunnable names its fields.
package drm;

public final class SessionReference {
    public SessionManager manager;
    public Object eventDispatcher;
    public Object session;
    public boolean released;
}
