// Stand-in for the VPN engine library's holder: static i = the tunnel (a() = start,
// e() = stop), static h = the engine (destroy() = release). A VPN is a device service outside this
// code: no tunnel is opened here, the stand-in only keeps whether it runs.
package p5;

public final class o {
    public static final o i = new o();
    public static final o h = i;

    public volatile boolean running;

    public final void a() {
        running = true;
    }

    public final void e() {
        running = false;
    }

    public final void destroy() {
        running = false;
    }
}
