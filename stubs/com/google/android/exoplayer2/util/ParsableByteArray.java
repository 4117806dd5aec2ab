// Stand-in for ExoPlayer's ParsableByteArray: a byte array with a read position and a limit.
package com.google.android.exoplayer2.util;

public final class ParsableByteArray {
    public byte[] data;
    public int position;
    public int limit;

    public ParsableByteArray() {
        data = new byte[0];
    }

    public ParsableByteArray(int limit) {
        data = new byte[limit];
        this.limit = limit;
    }

    /** Makes room for limit bytes (reusing the array when it is large enough) and rewinds. */
    public void reset(int limit) {
        if (data.length < limit) {
            data = new byte[limit];
        }
        reset(data, limit);
    }

    public void reset(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
        position = 0;
    }

    public void setPosition(int position) {
        // No range check here; ExoPlayer's requires 0 ≤ position ≤ limit.
        this.position = position;
    }
}
