// Stand-in for Volley's Response.Listener: receives a parsed response on the main thread.
package c2;

public interface Listener {
    void onResponse(Object response);
}
