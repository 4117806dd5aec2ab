package androidx.activity.result;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public abstract class e_2 {

    public Random a = new Random();

    // request code -> key
    public final HashMap b = new HashMap();
    // key -> request code
    public final HashMap c = new HashMap();
    public final HashMap d = new HashMap();
    // keys whose results go straight to their callback
    public ArrayList e = new ArrayList();
    // key -> callback and contract
    public final transient HashMap f = new HashMap();
    // key -> result that is waiting for a callback
    public final HashMap g = new HashMap();
    // key -> undelivered ActivityResult
    public final Bundle h = new Bundle();

    public abstract void b(int requestCode, ActivityResultContract input, Intent options);

    /**
     * Gives the key a random unused request code, stores its callback and delivers any result
     * that is already waiting for the key.
     */
    public final ActivityResultLauncher c(final String key, final ActivityResultContract contract, ActivityResultCallback callback) {

        // A key that is already registered keeps its request code; only its callback and contract
        // are replaced.
        Integer requestCode = (Integer) c.get(key);
        if (requestCode == null) {

            // nextInt excludes its bound, so random is 0..2147418111 and the code is
            // 65536..Integer.MAX_VALUE, never overflowing.
            int random = a.nextInt(Integer.MAX_VALUE - 65535);

            // request codes always start at 65536
            int newRequestCode = 65536 + random;

            // Loop over until we find a request code that has not been used yet
            while (b.containsKey(newRequestCode)) {
                random = a.nextInt(Integer.MAX_VALUE - 65535);
                newRequestCode = 65536 + random;
            }

            // b and c must stay inverse maps of each other.
            b.put(newRequestCode, key);
            c.put(key, newRequestCode);
        }

        f.put(key, new d(callback, contract));

        // A result from g is passed on as it is; one from h is parsed by the contract first.
        if (g.containsKey(key)) {
            Object pendingResult = g.get(key);
            g.remove(key);
            callback.onActivityResult(pendingResult);
        }

        final ActivityResult parcelable = (ActivityResult) h.getParcelable(key);
        if (parcelable != null) {
            h.remove(key);
            int resultCode = parcelable.resultCode;
            Object output = contract.parseResult(resultCode, parcelable.data);
            callback.onActivityResult(output);
        }

        return new ActivityResultLauncher(this, key, contract);
    }

    /**
     * Passes a result to the callback registered for the request code; otherwise the result is
     * kept in the bundle.
     *
     * @return false if no key is known for the request code
     */
    public final boolean a(int requestCode, int resultCode, Intent data) {

        String key = (String) b.get(requestCode);
        if (key == null) {
            return false;
        }

        d callbackAndContract = (d) f.get(key);
        if (callbackAndContract != null && callbackAndContract.a != null) {
            ActivityResultCallback callback = callbackAndContract.a;
            // Only keys listed in e get immediate delivery, and only once, since the key is then
            // removed from e.
            if (e.contains(key)) {
                Object output = callbackAndContract.b.parseResult(resultCode, data);
                callback.onActivityResult(output);
                e.remove(key);
                return true;
            }
        }

        // Otherwise the result is kept in h, replacing any earlier one for the key, and the g
        // entry is dropped.
        g.remove(key);
        h.putParcelable(key, new ActivityResult(data, resultCode));
        return true;
    }
}
