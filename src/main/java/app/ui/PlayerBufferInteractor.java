package app.ui;

import com.alravo.core.p2p.PlayerInteractor;

import live.onlyp.hypersonic.TVPlayerActivity;

import b4.f0_2;
import g2.h0_2;
import g2.h2_2;
import g2.t1_2;

/**
 * Reports to the P2P engine how much media is buffered ahead of the playhead.
 */
public final class PlayerBufferInteractor extends PlayerInteractor {

    public final TVPlayerActivity activity;

    public PlayerBufferInteractor(TVPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final long onBufferedDuration() {
        h2_2 player = this.activity.player;
        // When there is no player, -1 is returned to mean no value.
        if (player != null) {
            player.X();
            h0_2 impl = player.b;
            impl.v0();
            long bufferedPosition;
            if (impl.e()) {
                t1_2 playbackInfo = impl.h0;
                // Inside an ad, the buffered position counts only when the loading period matches
                // the playing one; otherwise the full duration is used.
                bufferedPosition = playbackInfo.k.equals(playbackInfo.b) ? f0_2.Q(impl.h0.p) : impl.getDuration();
            } else {
                bufferedPosition = impl.I();
            }
            // time buffered ahead of the playback position
            return bufferedPosition - this.activity.player.getCurrentPosition();
        }

        // -1 signals that the buffer cannot be measured.
        return -1L;
    }
}
