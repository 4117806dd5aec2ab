package androidx.activity.result;

import androidx.fragment.app.d0_2;

import util.StringDecoder;

/**
 * Tuple of callback and contract to maintain association between the two.
 */
public final class CallbackAndContract {
    public final b_2 callback;
    public final StringDecoder contract;

    /**
     * Neither argument is checked here; dispatchResult tests the callback for null before delivering.
     */
    public CallbackAndContract(d0_2 callback, StringDecoder contract) {
        this.callback = callback;
        this.contract = contract;
    }
}
