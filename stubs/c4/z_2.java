// Stand-in for ExoPlayer's VideoSize (width and height in pixels), which the listener interface y1_2
// names; no video is decoded, so none is made. video.VideoDimensions is the same class under another name.
package c4;

public class z_2 {
}
