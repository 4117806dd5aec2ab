// Stand-in for an ExoPlayer listener type whose event lambda CategoryCallback holds (kind 6):
// the event stores its payload's value in result. Identity uncertain.
package h2;

public class TaskBase {
    public Object result;
}
