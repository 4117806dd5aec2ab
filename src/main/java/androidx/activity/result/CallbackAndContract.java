package androidx.activity.result;

import androidx.activity.result.contract.ActivityResultContract;

/**
 * Tuple of callback and contract to maintain association between the two.
 */
public final class CallbackAndContract {
    /**
     * May be null; register stores whatever callback it is given, and dispatchResult then keeps
     * results pending.
     */
    public final ActivityResultCallback callback;
    public final ActivityResultContract contract;

    /**
     * Neither argument is checked here; dispatchResult tests the callback for null before delivering.
     */
    public CallbackAndContract(ActivityResultCallback callback, ActivityResultContract contract) {
        this.callback = callback;
        this.contract = contract;
    }
}
