// Stand-in for ExoPlayer's text CueGroup: the subtitle cues shown at one time.
package z2;

import java.util.List;

public final class b_2 {
    public final List cues;

    public b_2(List cues) {
        this.cues = cues;
    }
}
