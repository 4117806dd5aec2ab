/*
 * Reports to the peer-to-peer layer how much media the player has buffered ahead of the playback
 * position, in milliseconds. It returns -1 when the activity has no player.
 */
package app.ui;

import com.alravo.core.p2p.PlayerInteractor;
import com.google.android.exoplayer2.ExoPlayerImpl;
import com.google.android.exoplayer2.PlaybackInfo;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.util.Util;

import live.onlyp.hypersonic.TVPlayerActivity;

public final class PlayerBufferInteractor extends PlayerInteractor {

    public final TVPlayerActivity activity;

    public PlayerBufferInteractor(TVPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final long onBufferedDuration() {
        SimpleExoPlayer player = this.activity.player;
        if (player != null) {
            // Waits for the player to finish constructing, then checks the calling thread, before
            // reading its internal state.
            player.blockUntilConstructorFinished();
            ExoPlayerImpl impl = player.player;
            impl.verifyApplicationThread();
            long bufferedPosition;
            if (impl.isPlayingAd()) {
                PlaybackInfo playbackInfo = impl.playbackInfo;
                // During an ad, the buffered position is used only when the period loading is the
                // one playing; otherwise the duration is used.
                bufferedPosition = playbackInfo.loadingMediaPeriodId.equals(playbackInfo.periodId) ? Util.usToMs(impl.playbackInfo.bufferedPositionUs) : impl.getDuration();
            } else {
                // Outside ads the content buffered position is used. For example, buffered to
                // 42000 ms with playback at 30000 ms returns 12000.
                bufferedPosition = impl.getContentBufferedPosition();
            }
            // time buffered ahead of the playback position
            return bufferedPosition - this.activity.player.getCurrentPosition();
        }

        return -1L;
    }
}
