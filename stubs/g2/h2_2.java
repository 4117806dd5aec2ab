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
        X();
        b.setMediaItem(mediaItem);
    }

    @Override
    public void prepare() {
        X();
        b.prepare();
    }

    @Override
    public void play() {
        X();
        b.play();
    }

    @Override
    public void pause() {
        X();
        b.pause();
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        X();
        b.setPlayWhenReady(playWhenReady);
    }

    @Override
    public boolean getPlayWhenReady() {
        X();
        return b.getPlayWhenReady();
    }

    @Override
    public void seekTo(long positionMs) {
        X();
        b.seekTo(positionMs);
    }

    @Override
    public void stop() {
        X();
        b.stop();
    }

    @Override
    public void release() {
        X();
        b.release();
    }

    @Override
    public long getCurrentPosition() {
        X();
        return b.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        X();
        return b.getDuration();
    }

    @Override
    public boolean isPlaying() {
        X();
        return b.isPlaying();
    }

    @Override
    public int getPlaybackState() {
        X();
        return b.getPlaybackState();
    }

    @Override
    public h1_2 getCurrentMediaItem() {
        X();
        return b.getCurrentMediaItem();
    }

    @Override
    public void addListener(y1_2 listener) {
        X();
        b.addListener(listener);
    }

    @Override
    public void removeListener(y1_2 listener) {
        X();
        b.removeListener(listener);
    }
}
