// Stand-in for an ExoPlayer listener type whose event lambda R8 merged into CategoryCallback (kind 6):
// the event stores its payload's value in result. Identity uncertain.
package h2;

public class TaskBase {
    public Object result;
}
