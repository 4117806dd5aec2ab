// Stand-in for the listener type CategoryCallback.invoke (kind 6) casts to; see h2.TaskBase.
package h2;

public class MessageTask extends TaskBase {
}
