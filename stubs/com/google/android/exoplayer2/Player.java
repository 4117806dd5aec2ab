// Stand-in for ExoPlayer's Player interface: what the app's screens call on a player. SimpleExoPlayer
// and the player behind it (ExoPlayerImpl) implement it.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.List;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    void setMediaItem(MediaItem mediaItem);

    void prepare();

    void play();

    void pause();

    void seekTo(long positionMs);

    void release();

    long getCurrentPosition();

    long getDuration();

    boolean isPlaying();

    MediaItem getCurrentMediaItem();

    void addListener(Listener listener);

    /**
     * Stand-in for Player.Listener. Every callback does nothing unless overridden. The stand-in player
     * calls onPlaybackStateChanged, onIsPlayingChanged, onTimelineChanged, onVideoSizeChanged and
     * onSkipSilenceEnabledChanged; nothing here fails, so onPlayerError is never called. The callbacks
     * under one-letter names are ones whose library name their types do not single out.
     */
    interface Listener {
        default void onPlaybackStateChanged(int playbackState) {}

        default void onPlayerError(PlaybackException error) {}

        default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}

        default void onCues(CueGroup cues) {}

        default void P(int playbackState, boolean playWhenReady) {}

        default void onVideoSizeChanged(VideoSize videoSize) {}

        default void u(boolean playWhenReady) {}

        default void onMediaItemTransition(MediaItem mediaItem) {}

        default void A(int reason, boolean playWhenReady) {}

        default void l(int playbackSuppressionReason) {}

        default void onMetadata(Metadata metadata) {}

        default void J(boolean isLoading) {}

        default void s() {}

        default void onSurfaceSizeChanged(int width, int height) {}

        default void onSkipSilenceEnabledChanged(boolean enabled) {}

        default void onDeviceInfoChanged(DeviceInfo deviceInfo) {}

        default void r() {}

        default void d(MediaMetadata mediaMetadata) {}

        default void onAvailableCommandsChanged(Commands availableCommands) {}

        default void h() {}

        default void onTracksChanged(Tracks tracks) {}

        default void onTimelineChanged(Timeline timeline, int reason) {}

        default void y(int volume, boolean muted) {}

        default void onPlayerErrorChanged(PlaybackException error) {}

        default void onPositionDiscontinuity(PositionInfo oldPosition, PositionInfo newPosition, int reason) {}

        default void b(int repeatMode) {}

        default void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {}

        default void onIsPlayingChanged(boolean isPlaying) {}

        default void c(int audioSessionId) {}

        default void onCues(List cues) {}

        default void M() {}
    }

    /** Stand-in for Player.Commands (passed to Player.Listener; nothing reads it). */
    final class Commands {
    }

    /** Stand-in for Player.PositionInfo, which Player.Listener names. */
    final class PositionInfo {
    }
}
