package androidx.activity.result;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;

/**
 * Tuple of callback and contract to maintain association between the two.
 */
public final class d {
    public final ActivityResultCallback a;
    public final ActivityResultContract b;

    /**
     * Neither argument is checked here; e_2.a tests a for null before delivering.
     */
    public d(ActivityResultCallback callback, ActivityResultContract contract) {
        this.a = callback;
        this.b = contract;
    }
}
