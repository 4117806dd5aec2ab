// Stand-in for ExoPlayer's VideoSize under the name DispatchRunnable uses; the class is c4.z_2.
package video;

public final class VideoDimensions extends c4.z_2 {
}
