// Stand-in for the event data held by CategoryCallback's merged event lambda (kind 6): its value is what
// the event hands to the listener. Nothing makes one here; CategoryCallback names it.
package j3;

public final class Payload {
    public Object value;
}
