// Stand-in for ExoPlayer's Player.PositionInfo: which item and where, around a position discontinuity.
package g2;

public final class z1 {
    public final int mediaItemIndex;
    public final long positionMs;

    public z1(int mediaItemIndex, long positionMs) {
        this.mediaItemIndex = mediaItemIndex;
        this.positionMs = positionMs;
    }
}
