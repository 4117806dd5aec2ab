// Stand-in for ExoPlayer's ExoPlayerImpl. It decodes nothing: it holds one media item, goes idle ->
// buffering -> ready (-> ended once a known duration is reached), and its position advances with
// SystemClock.elapsedRealtime() while it plays. The duration stays C.TIME_UNSET (live) until the
// item's source reports one (ProgressiveMediaPeriod.Listener). SimpleExoPlayer wraps it.
// verifyApplicationThread checks no thread, isPlayingAd is never true, and
// getContentBufferedPosition is the current position (nothing is loaded ahead).
package com.google.android.exoplayer2;

import static com.google.android.exoplayer2.C.TIME_UNSET;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.source.MediaPeriodId;
import com.google.android.exoplayer2.source.ProgressiveMediaPeriod;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.ArrayList;
import java.util.List;

public final class ExoPlayerImpl implements Player, ProgressiveMediaPeriod.Listener {
    // Playback-info bookkeeping read and written by DispatchRunnable tag 1.
    public int pendingOperationAcks;
    public int pendingDiscontinuityReason;
    public int pendingPlayWhenReadyChangeReason;
    public boolean pendingDiscontinuity;
    public int maskingWindowIndex;
    public long maskingWindowPositionMs;
    public final List mediaSourceHolders = new ArrayList();
    public final Timeline.Period period = new Timeline.Period();
    public PlaybackInfo playbackInfo;

    public final Object analyticsCollector = new DefaultAnalyticsCollector();
    public VideoSize videoSize;
    public final ListenerSet listeners = new ListenerSet();
    public boolean skipSilenceEnabled;

    private final Handler handler;
    private final Runnable endOfMedia = this::onEndOfMedia;
    private MediaItem mediaItem;
    private long positionMs;
    private long positionRealtimeMs;

    public ExoPlayerImpl() {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        playbackInfo = new PlaybackInfo(Timeline.EMPTY, new MediaPeriodId(null), STATE_IDLE, false, 0, 0);
    }

    public void verifyApplicationThread() {
    }

    public boolean isPlayingAd() {
        return false;
    }

    public long getContentBufferedPosition() {
        return getCurrentPosition();
    }

    /** Takes a new playback info and tells the listeners what changed. */
    public void updatePlaybackInfo(PlaybackInfo info, int timelineChangeReason, int playWhenReadyChangeReason,
            boolean seekProcessed, boolean positionDiscontinuity, int discontinuityReason,
            long discontinuityWindowStartPositionUs, int oldMaskingMediaItemIndex, boolean repeatCurrentMediaItem) {
        PlaybackInfo old = playbackInfo;
        boolean wasPlaying = old.playWhenReady && old.playbackState == STATE_READY;
        playbackInfo = info;
        // Only timeline, playback state and is-playing changes are sent, and of the reason and
        // discontinuity arguments only timelineChangeReason is read; ExoPlayer also reports
        // play-when-ready, position discontinuity and media item changes.
        if (old.timeline != info.timeline) {
            listeners.sendEvent(0, listener -> ((Player.Listener) listener).onTimelineChanged(info.timeline, timelineChangeReason));
        }
        if (old.playbackState != info.playbackState) {
            listeners.sendEvent(4, listener -> ((Player.Listener) listener).onPlaybackStateChanged(info.playbackState));
        }
        boolean playing = isPlaying();
        if (wasPlaying != playing) {
            listeners.sendEvent(7, listener -> ((Player.Listener) listener).onIsPlayingChanged(playing));
        }
        handler.removeCallbacks(endOfMedia);
        long durationMs = getDuration();
        if (playing && durationMs != TIME_UNSET) {
            handler.postDelayed(endOfMedia, Math.max(0, durationMs - getCurrentPosition()));
        }
    }

    /** Moves to a new state, keeping the position the clock has reached so far. */
    private void moveTo(Timeline timeline, int state, boolean playWhenReady) {
        positionMs = getCurrentPosition();
        positionRealtimeMs = SystemClock.elapsedRealtime();
        Object uid = timeline.isEmpty() ? null : timeline.periodUid;
        updatePlaybackInfo(new PlaybackInfo(timeline, new MediaPeriodId(uid), state, playWhenReady, positionMs * 1000,
                positionMs * 1000), 1, 1, false, false, 0, TIME_UNSET, -1, false);
    }

    private void onEndOfMedia() {
        if (isPlaying() && getCurrentPosition() >= getDuration()) {
            moveTo(playbackInfo.timeline, STATE_ENDED, playbackInfo.playWhenReady);
        }
    }

    @Override
    public void onSourceInfoRefreshed(long durationUs, boolean isSeekable, boolean isLive) {
        MediaSourceHolderSnapshot holder = (MediaSourceHolderSnapshot) mediaSourceHolders.get(0);
        holder.timeline = new Timeline(holder, durationUs);
        moveTo(new PlaylistTimeline(new Timeline[] {holder.timeline}), playbackInfo.playbackState,
                playbackInfo.playWhenReady);
    }

    @Override
    public void setMediaItem(MediaItem item) {
        mediaItem = item;
        mediaSourceHolders.clear();
        MediaSourceHolderSnapshot holder = new MediaSourceHolderSnapshot();
        holder.timeline = new Timeline(holder, TIME_UNSET);
        mediaSourceHolders.add(holder);
        positionMs = 0;
        positionRealtimeMs = SystemClock.elapsedRealtime();
        moveTo(new PlaylistTimeline(new Timeline[] {holder.timeline}), playbackInfo.playbackState,
                playbackInfo.playWhenReady);
    }

    @Override
    public MediaItem getCurrentMediaItem() {
        return mediaItem;
    }

    /** Buffers, then becomes ready on the next turn of the player's looper; without an item it ends. */
    @Override
    public void prepare() {
        if (playbackInfo.playbackState != STATE_IDLE) {
            return;
        }
        if (mediaItem == null) {
            moveTo(playbackInfo.timeline, STATE_ENDED, playbackInfo.playWhenReady);
            return;
        }
        moveTo(playbackInfo.timeline, STATE_BUFFERING, playbackInfo.playWhenReady);
        handler.post(() -> {
            if (playbackInfo.playbackState == STATE_BUFFERING) {
                moveTo(playbackInfo.timeline, STATE_READY, playbackInfo.playWhenReady);
            }
        });
    }

    @Override
    public void play() {
        setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        setPlayWhenReady(false);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (playWhenReady != playbackInfo.playWhenReady) {
            moveTo(playbackInfo.timeline, playbackInfo.playbackState, playWhenReady);
        }
    }

    @Override
    public void seekTo(long positionMs) {
        long durationMs = getDuration();
        this.positionMs = Math.max(0, durationMs == TIME_UNSET ? positionMs : Math.min(positionMs, durationMs));
        positionRealtimeMs = SystemClock.elapsedRealtime();
        // A seek keeps the state, turning ended into ready at once, and reports no discontinuity;
        // ExoPlayer moves any state but idle to buffering and reports a seek discontinuity.
        int state = playbackInfo.playbackState == STATE_ENDED ? STATE_READY : playbackInfo.playbackState;
        moveTo(playbackInfo.timeline, state, playbackInfo.playWhenReady);
    }

    @Override
    public void release() {
        // Listeners hear this move to idle; ExoPlayer releases its listeners first and sets idle
        // without telling them.
        moveTo(playbackInfo.timeline, STATE_IDLE, playbackInfo.playWhenReady);
        handler.removeCallbacksAndMessages(null);
        listeners.release();
    }

    @Override
    public long getCurrentPosition() {
        long position = positionMs;
        if (isPlaying()) {
            position += SystemClock.elapsedRealtime() - positionRealtimeMs;
        }
        long durationMs = getDuration();
        return durationMs == TIME_UNSET ? position : Math.min(position, durationMs);
    }

    @Override
    public long getDuration() {
        long durationUs = playbackInfo.timeline.durationUs;
        return durationUs == TIME_UNSET ? TIME_UNSET : durationUs / 1000;
    }

    @Override
    public boolean isPlaying() {
        // Playback suppression is not checked; ExoPlayer's isPlaying also needs no suppression
        // reason.
        return playbackInfo.playWhenReady && playbackInfo.playbackState == STATE_READY;
    }

    @Override
    public void addListener(Player.Listener listener) {
        listeners.add(listener);
    }

    /**
     * The surface is ignored; ExoPlayer hands it to its video renderers.
     */
    public void setVideoOutput(Surface surface) {
    }

    /** Stand-in for ExoPlayerImpl.MediaSourceHolderSnapshot: a playlist entry and its last known timeline. */
    public static final class MediaSourceHolderSnapshot {
        public Timeline timeline;
    }

    /**
     * Stand-in for ExoPlayerImpl.ComponentListener: the renderers' listener, bound to its player. No
     * renderer is built, so none is made.
     */
    public static class ComponentListener implements AudioRendererEventListener {
        public ExoPlayerImpl player;
    }
}
