// Stand-in for ExoPlayer's VideoSize (width and height in pixels); video.VideoDimensions is the same
// class under another name.
package c4;

public class z_2 {
    public final int width;
    public final int height;

    public z_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
