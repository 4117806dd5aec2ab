// Stand-in for ExoPlayer's text CueGroup (the subtitle cues shown at one time), which the listener interface y1_2 names.
package z2;

public final class b_2 {
}
