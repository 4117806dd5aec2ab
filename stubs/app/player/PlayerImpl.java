// Stand-in for ExoPlayer's ExoPlayerImpl under the name TvPlayerTask uses; every player instance is of
// this class (code in player.PlayerControl, short name g2.h0_2).
package app.player;

public final class PlayerImpl extends g2.h0_2 {
    public PlayerImpl() {
    }
}
