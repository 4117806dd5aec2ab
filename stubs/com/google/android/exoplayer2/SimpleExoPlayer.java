// Stand-in for ExoPlayer's SimpleExoPlayer: builds the player (an ExoPlayerImpl) and passes each call
// on to it.
package com.google.android.exoplayer2;

import android.content.Context;

public final class SimpleExoPlayer implements Player {
    public final ExoPlayerImpl player;

    public SimpleExoPlayer(Context context) {
        // The context is ignored here; ExoPlayer's player builds its renderers and loaders from
        // it.
        player = new ExoPlayerImpl();
    }

    /** The constructor is synchronous here, so there is nothing to wait for. */
    public void blockUntilConstructorFinished() {
    }

    @Override
    public void setMediaItem(MediaItem mediaItem) {
        player.setMediaItem(mediaItem);
    }

    @Override
    public void prepare() {
        player.prepare();
    }

    @Override
    public void play() {
        player.play();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void seekTo(long positionMs) {
        player.seekTo(positionMs);
    }

    @Override
    public void release() {
        player.release();
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public MediaItem getCurrentMediaItem() {
        return player.getCurrentMediaItem();
    }

    @Override
    public void addListener(Player.Listener listener) {
        player.addListener(listener);
    }
}
