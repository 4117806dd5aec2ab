// Stand-in for ExoPlayer's PlaybackException: an error with an error code.
package g2;

public class r_2 extends Exception {
    public final int errorCode;

    public r_2(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}
