// Stand-in for ExoPlayer's ExoPlayerImpl under the name DispatchRunnable uses. It decodes nothing: it
// holds one media item, goes idle -> buffering -> ready (-> ended once a known duration is reached),
// and its position advances with SystemClock.elapsedRealtime() while it plays. The duration stays
// TIME_UNSET (live) until the item's source reports one (ProgressiveSource.Listener).
// g2.h0_2 and app.player.PlayerImpl are further names of this class: every instance is an
// app.player.PlayerImpl. g2.h2_2 (SimpleExoPlayer) wraps it.
package player;

import static g2.f1_2.TIME_UNSET;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import analytics.AnalyticsCollector;

import b4.ListenerSet;

import g2.h1_2;
import g2.t1_2;
import g2.y1_2;

import java.util.ArrayList;
import java.util.List;

import source.ProgressiveSource;

import video.VideoDimensions;

public abstract class PlayerControl implements playback.PlayerControl, ProgressiveSource.Listener {
    // Playback-info bookkeeping read and written by DispatchRunnable tag 1.
    public int pendingOperationAcks;
    public int pendingDiscontinuityReason;
    public int pendingPlayWhenReadyChangeReason;
    public boolean pendingDiscontinuity;
    public int maskingWindowIndex;
    public long maskingWindowPositionMs;
    public final List mediaSourceHolders = new ArrayList();
    public final g2.f1_2.Period period = new g2.f1_2.Period();
    /** The current playback info; h0 is the same object under its short name. */
    public PlaybackState playbackInfo;
    public t1_2 h0;

    public final Object analyticsCollector = new AnalyticsCollector();
    public VideoDimensions videoSize;
    public final ListenerSet listeners = new ListenerSet();
    public boolean skipSilenceEnabled;

    private final Handler handler;
    private final Runnable endOfMedia = this::onEndOfMedia;
    private h1_2 mediaItem;
    private long positionMs;
    private long positionRealtimeMs;

    protected PlayerControl() {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        setPlaybackInfo(new t1_2(MediaTimeline.EMPTY, new MediaPeriodId(null), STATE_IDLE, false, 0, 0));
    }

    private void setPlaybackInfo(t1_2 info) {
        playbackInfo = info;
        h0 = info;
    }

    /** Takes a new playback info and tells the listeners what changed. */
    public void updatePlaybackInfo(PlaybackState info, int timelineChangeReason, int playWhenReadyChangeReason,
            boolean seekProcessed, boolean positionDiscontinuity, int discontinuityReason,
            long discontinuityWindowStartPositionUs, int oldMaskingMediaItemIndex, boolean repeatCurrentMediaItem) {
        PlaybackState old = playbackInfo;
        boolean wasPlaying = old.playWhenReady && old.playbackState == STATE_READY;
        setPlaybackInfo((t1_2) info);
        if (old.timeline != info.timeline) {
            listeners.sendEvent(0, listener -> ((y1_2) listener).t(info.timeline, timelineChangeReason));
        }
        if (old.playbackState != info.playbackState) {
            listeners.sendEvent(4, listener -> ((y1_2) listener).D(info.playbackState));
        }
        boolean playing = isPlaying();
        if (wasPlaying != playing) {
            listeners.sendEvent(7, listener -> ((y1_2) listener).q(playing));
        }
        handler.removeCallbacks(endOfMedia);
        long durationMs = getDuration();
        if (playing && durationMs != TIME_UNSET) {
            handler.postDelayed(endOfMedia, Math.max(0, durationMs - getCurrentPosition()));
        }
    }

    /** Moves to a new state, keeping the position the clock has reached so far. */
    private void moveTo(MediaTimeline timeline, int state, boolean playWhenReady) {
        positionMs = getCurrentPosition();
        positionRealtimeMs = SystemClock.elapsedRealtime();
        Object uid = timeline.isEmpty() ? null : timeline.periodUid;
        updatePlaybackInfo(new t1_2(timeline, new MediaPeriodId(uid), state, playWhenReady, positionMs * 1000,
                positionMs * 1000), 1, 1, false, false, 0, TIME_UNSET, -1, false);
    }

    private void onEndOfMedia() {
        if (isPlaying() && getCurrentPosition() >= getDuration()) {
            moveTo(playbackInfo.timeline, STATE_ENDED, playbackInfo.playWhenReady);
        }
    }

    @Override
    public void onSourceInfoRefreshed(long durationUs, boolean isSeekable, boolean isLive) {
        MediaSourceHolder holder = (MediaSourceHolder) mediaSourceHolders.get(0);
        holder.timeline = new MediaTimeline(holder, durationUs);
        moveTo(new PlaylistTimeline(new MediaTimeline[] {holder.timeline}), playbackInfo.playbackState,
                playbackInfo.playWhenReady);
    }

    @Override
    public void setMediaItem(h1_2 item) {
        mediaItem = item;
        mediaSourceHolders.clear();
        MediaSourceHolder holder = new MediaSourceHolder();
        holder.timeline = new MediaTimeline(holder, TIME_UNSET);
        mediaSourceHolders.add(holder);
        positionMs = 0;
        positionRealtimeMs = SystemClock.elapsedRealtime();
        moveTo(new PlaylistTimeline(new MediaTimeline[] {holder.timeline}), playbackInfo.playbackState,
                playbackInfo.playWhenReady);
    }

    @Override
    public h1_2 getCurrentMediaItem() {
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
        int state = playbackInfo.playbackState == STATE_ENDED ? STATE_READY : playbackInfo.playbackState;
        moveTo(playbackInfo.timeline, state, playbackInfo.playWhenReady);
    }

    @Override
    public void release() {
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
        return playbackInfo.playWhenReady && playbackInfo.playbackState == STATE_READY;
    }

    @Override
    public void addListener(y1_2 listener) {
        listeners.add(listener);
    }

    public void setVideoOutput(Surface surface) {
    }
}
