// Stand-in for ExoPlayer's ExoPlayerImpl under its short name; the code is in player.PlayerControl.
// v0 = verifyApplicationThread (threads are not checked), e = isPlayingAd (never), h0 = playbackInfo,
// I = getContentBufferedPosition (nothing is loaded ahead, so the current position).
package g2;

public abstract class h0_2 extends player.PlayerControl {
    public void v0() {
    }

    public boolean e() {
        return false;
    }

    public long I() {
        return getCurrentPosition();
    }
}
