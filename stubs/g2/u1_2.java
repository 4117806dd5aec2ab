// Stand-in for ExoPlayer's PlaybackParameters (playback speed and pitch).
package g2;

public final class u1_2 {
    public final float speed;
    public final float pitch;

    public u1_2(float speed, float pitch) {
        this.speed = speed;
        this.pitch = pitch;
    }
}
