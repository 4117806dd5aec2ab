/*
 * Listens to an ExoPlayer instance for a TVPlayerActivity and restarts the stream when playback
 * ends or the player reports an error, showing a short toast first. It also copies buffering and
 * ready transitions into the activity's playbackState and bufferingStartTime fields, from which
 * elapsed buffering time can be worked out. Every other listener callback is overridden with an
 * empty body.
 */
package app.ui;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.List;

import live.onlyp.hypersonic.TVPlayerActivity;

public final class PlaybackStateListener implements Player.Listener {
    public final TVPlayerActivity activity;

    public PlaybackStateListener(TVPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        // The values are the Player state constants: 4 is STATE_ENDED, so reaching the end is
        // handled as a failure. State 1 (idle) matches no branch and changes nothing.
        if (playbackState == 4) {
            // The restart is skipped when the activity currently holds no player.
            if (this.activity.player != null) {
                try {
                    android.widget.Toast.makeText(this.activity, "Falha no playback detectada. Reiniciando transmissão automaticamente.", android.widget.Toast.LENGTH_SHORT).show();
                    // Exceptions from the toast or restartStream are ignored, so a failed restart
                    // leaves playback as it is with no retry from this call.
                    this.activity.restartStream();
                } catch (Exception ignored) {
                }
            }
        } else if (playbackState == 2) {
            // 2 is STATE_BUFFERING: the start time is taken at each buffering start, so elapsed
            // buffering is the current time minus this value, for example 1500 ms if checked 1.5 s
            // later.
            if (this.activity.player != null) {
                this.activity.playbackState = 2;
                this.activity.bufferingStartTime = System.currentTimeMillis();
            }
        } else if (playbackState == 3) {
            // 3 is STATE_READY: bufferingStartTime is reset to 0 once playback can proceed.
            if (this.activity.player != null) {
                this.activity.playbackState = 3;
                this.activity.bufferingStartTime = 0;
            }
        }
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        // Every PlaybackException triggers the same restart, whatever the error type, and
        // exceptions thrown while restarting are swallowed.
        try {
            android.widget.Toast.makeText(this.activity, "Falha interna detectada. Reiniciando transmissão automaticamente.", android.widget.Toast.LENGTH_SHORT).show();
            this.activity.restartStream();
        } catch (Exception ignored) {
        }
    }

    /**
     * This override and all that follow have empty bodies, so those player events are ignored.
     */
    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public final void onCues(CueGroup cues) {
    }

    @Override
    public final void P(int playbackState, boolean playWhenReady) {
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
    }

    @Override
    public final void u(boolean playWhenReady) {
    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem) {
    }

    @Override
    public final void A(int reason, boolean playWhenReady) {
    }

    @Override
    public final void l(int playbackSuppressionReason) {
    }

    @Override
    public final void onMetadata(Metadata metadata) {
    }

    @Override
    public final void J(boolean isLoading) {
    }

    @Override
    public final void s() {
    }

    @Override
    public final void onSurfaceSizeChanged(int width, int height) {
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
    }

    @Override
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
    }

    @Override
    public final void r() {
    }

    @Override
    public final void d(MediaMetadata mediaMetadata) {
    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands availableCommands) {
    }

    @Override
    public final void h() {
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
    }

    @Override
    public final void onTimelineChanged(Timeline timeline, int reason) {
    }

    @Override
    public final void y(int shuffleModeEnabled, boolean loading) {
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException error) {
    }

    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
    }

    @Override
    public final void b(int vc) {
    }

    @Override
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
    }

    @Override
    public final void c(int isFree) {
    }

    @Override
    public final void onCues(List cues) {
    }

    @Override
    public final void M() {
    }
}
