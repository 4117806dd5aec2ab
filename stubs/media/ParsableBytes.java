// Stand-in for ExoPlayer's ParsableByteArray: a byte array with a read position and a limit.
package media;

public final class ParsableBytes {
    public byte[] data;
    public int position;
    public int limit;

    public ParsableBytes() {
        data = new byte[0];
    }

    public ParsableBytes(int limit) {
        data = new byte[limit];
        this.limit = limit;
    }

    /** Makes room for limit bytes (reusing the array when it is large enough) and rewinds. */
    public void reset(int limit) {
        if (data.length < limit) {
            data = new byte[limit];
        }
        resetData(limit, data);
    }

    public void resetData(int limit, byte[] data) {
        this.data = data;
        this.limit = limit;
        position = 0;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
