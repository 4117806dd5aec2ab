package app.ui;

import g2.s2_2;

import java.util.List;

import live.onlyp.hypersonic.TVPlayerActivity;

public final class PlaybackStateListener implements g2.y1_2 {
    public final TVPlayerActivity activity;

    public PlaybackStateListener(TVPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void D(int playbackState) {
        if (playbackState == 4) {
            if (this.activity.player != null) {
                try {
                    android.widget.Toast.makeText(this.activity, "Falha no playback detectada. Reiniciando transmissão automaticamente.", android.widget.Toast.LENGTH_SHORT).show();
                    this.activity.restartStream();
                } catch (Exception ignored) {
                }
            }
        } else if (playbackState == 2) {
            if (this.activity.player != null) {
                this.activity.playbackState = 2;
                this.activity.bufferingStartTime = System.currentTimeMillis();
            }
        } else if (playbackState == 3) {
            if (this.activity.player != null) {
                this.activity.playbackState = 3;
                this.activity.bufferingStartTime = 0;
            }
        }
    }

    @Override
    public final void G(g2.r_2 error) {
        try {
            android.widget.Toast.makeText(this.activity, "Falha interna detectada. Reiniciando transmissão automaticamente.", android.widget.Toast.LENGTH_SHORT).show();
            this.activity.restartStream();
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void C(g2.u1_2 playbackParameters) {
    }

    @Override
    public final void e(z2.b_2 cues) {
    }

    @Override
    public final void P(int playbackState, boolean playWhenReady) {
    }

    @Override
    public final void N(c4.z_2 videoSize) {
    }

    @Override
    public final void u(boolean playWhenReady) {
    }

    @Override
    public final void z(g2.h1_2 mediaItem) {
    }

    @Override
    public final void A(int reason, boolean playWhenReady) {
    }

    @Override
    public final void l(int playbackSuppressionReason) {
    }

    @Override
    public final void H(o3.c_2 mediaMetadata) {
    }

    @Override
    public final void J(boolean isLoading) {
    }

    @Override
    public final void s() {
    }

    @Override
    public final void K(int pw, int ws) {
    }

    @Override
    public final void S(boolean tracksInfo) {
    }

    @Override
    public final void L(g2.q_2 q) {
    }

    @Override
    public final void r() {
    }

    @Override
    public final void d(g2.w1_2 trackSelectionParameters) {
    }

    @Override
    public final void i(g2.x1_2 availableCommands) {
    }

    @Override
    public final void h() {
    }

    @Override
    public final void k(s2_2 tracks) {
    }

    @Override
    public final void t(g2.f1_2 timeline, int reason) {
    }

    @Override
    public final void y(int shuffleModeEnabled, boolean loading) {
    }

    @Override
    public final void j(g2.r_2 reason) {
    }

    @Override
    public final void a(int pw, g2.z1 ws, g2.z1 tracksInfo) {
    }

    @Override
    public final void b(int vc) {
    }

    @Override
    public final void m(y3.y_2 newLang) {
    }

    @Override
    public final void q(boolean isPlaying) {
    }

    @Override
    public final void c(int isFree) {
    }

    @Override
    public final void w(List strings) {
    }

    @Override
    public final void M() {
    }
}
