// Stand-in for ExoPlayer's SimpleExoPlayer: builds the player (b, an ExoPlayerImpl) and passes each call
// on to it. X = blockUntilConstructorFinished (the constructor is synchronous here), Z = release.
package g2;

import android.content.Context;

public final class h2_2 implements playback.PlayerControl {
    public final h0_2 b;

    public h2_2(Context context) {
        b = new app.player.PlayerImpl();
    }

    public void X() {
    }

    public void Z() {
        release();
    }

    @Override
    public void setMediaItem(h1_2 mediaItem) {
        b.setMediaItem(mediaItem);
    }

    @Override
    public void prepare() {
        b.prepare();
    }

    @Override
    public void play() {
        b.play();
    }

    @Override
    public void pause() {
        b.pause();
    }

    @Override
    public void seekTo(long positionMs) {
        b.seekTo(positionMs);
    }

    @Override
    public void release() {
        b.release();
    }

    @Override
    public long getCurrentPosition() {
        return b.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return b.getDuration();
    }

    @Override
    public boolean isPlaying() {
        return b.isPlaying();
    }

    @Override
    public h1_2 getCurrentMediaItem() {
        return b.getCurrentMediaItem();
    }

    @Override
    public void addListener(y1_2 listener) {
        b.addListener(listener);
    }
}
