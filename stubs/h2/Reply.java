// Stand-in for a library type that R8 merged into CategoryCallback (kind 6, a library lambda); only what that code touches.
package h2;

public class Reply {
}
