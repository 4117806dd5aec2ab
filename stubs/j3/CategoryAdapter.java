// Stand-in for an ExoPlayer type held by CategoryCallback's merged event lambda (kind 6); nothing reads it.
package j3;

public final class CategoryAdapter {
}
