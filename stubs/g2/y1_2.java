// Stand-in for ExoPlayer's Player.Listener under its short name. Every callback does nothing unless
// overridden. The stand-in player calls D (onPlaybackStateChanged), q (onIsPlayingChanged),
// t (onTimelineChanged), N (onVideoSizeChanged) and S (onSkipSilenceEnabledChanged); nothing here fails,
// so G (onPlayerError) is never called.
package g2;

import java.util.List;

public interface y1_2 {
    default void D(int playbackState) {}

    default void G(r_2 error) {}

    default void C(u1_2 playbackParameters) {}

    default void e(z2.b_2 cues) {}

    default void P(int playbackState, boolean playWhenReady) {}

    default void N(c4.z_2 videoSize) {}

    default void u(boolean playWhenReady) {}

    default void z(h1_2 mediaItem) {}

    default void A(int reason, boolean playWhenReady) {}

    default void l(int playbackSuppressionReason) {}

    default void H(o3.c_2 metadata) {}

    default void J(boolean isLoading) {}

    default void s() {}

    default void K(int width, int height) {}

    default void S(boolean enabled) {}

    default void L(q_2 deviceInfo) {}

    default void r() {}

    default void d(w1_2 mediaMetadata) {}

    default void i(x1_2 availableCommands) {}

    default void h() {}

    default void k(s2_2 tracks) {}

    default void t(f1_2 timeline, int reason) {}

    default void y(int volume, boolean muted) {}

    default void j(r_2 error) {}

    default void a(int reason, z1 oldPosition, z1 newPosition) {}

    default void b(int repeatMode) {}

    default void m(y3.y_2 parameters) {}

    default void q(boolean isPlaying) {}

    default void c(int audioSessionId) {}

    default void w(List cues) {}

    default void M() {}
}
