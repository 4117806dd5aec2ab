package androidx.activity.result;

import androidx.fragment.app.d0_2;

import util.StringDecoder;

/**
 * Tuple of callback and contract to maintain association between the two.
 */
public final class d {
    public final b_2 a;
    public final StringDecoder b;

    /**
     * Neither argument is checked here; e_2.a tests a for null before delivering.
     */
    public d(d0_2 callback, StringDecoder contract) {
        this.a = callback;
        this.b = contract;
    }
}
