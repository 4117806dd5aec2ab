// Stand-in for Volley's RequestQueue under another name; the queue itself is c2.RequestQueue.
package network;

public class HttpQueue extends c2.RequestQueue {
}
