// Stand-in for Volley's Response.Listener under another name (same method).
package network;

public interface ResponseListener extends c2.Listener {
}
