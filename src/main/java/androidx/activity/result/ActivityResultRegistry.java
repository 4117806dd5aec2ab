package androidx.activity.result;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.contract.ActivityResultContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public abstract class ActivityResultRegistry {

    public Random random = new Random();

    // request code -> key
    public final HashMap requestCodeToKey = new HashMap();
    // key -> request code
    public final HashMap keyToRequestCode = new HashMap();
    public final HashMap keyToLifecycleContainers = new HashMap();
    // keys whose results go straight to their callback
    public ArrayList launchedKeys = new ArrayList();
    // key -> callback and contract
    public final transient HashMap keyToCallback = new HashMap();
    // key -> result that is waiting for a callback
    public final HashMap parsedPendingResults = new HashMap();
    // key -> undelivered ActivityResult
    public final Bundle pendingResults = new Bundle();

    /**
     * Subclasses start the activity here; dispatchResult later finds the key only through this
     * request code.
     */
    public abstract void onLaunch(int requestCode, ActivityResultContract input, Intent options);

    /**
     * Gives the key a random unused request code, stores its callback and delivers any result
     * that is already waiting for the key.
     */
    public final ActivityResultLauncher register(final String key, final ActivityResultContract contract, ActivityResultCallback callback) {

        // A key that is already registered keeps its request code; only its callback and contract
        // are replaced.
        Integer requestCode = (Integer) keyToRequestCode.get(key);
        if (requestCode == null) {

            // nextInt excludes its bound, so random is 0..2147418111 and the code is
            // 65536..Integer.MAX_VALUE, never overflowing.
            int random = this.random.nextInt(Integer.MAX_VALUE - 65535);

            // request codes always start at 65536
            int newRequestCode = 65536 + random;

            // Loop over until we find a request code that has not been used yet
            while (requestCodeToKey.containsKey(newRequestCode)) {
                // A colliding code is redrawn; with about 2.1 billion possible values, a repeat
                // draw is rare.
                random = this.random.nextInt(Integer.MAX_VALUE - 65535);
                newRequestCode = 65536 + random;
            }

            // requestCodeToKey and keyToRequestCode must stay inverse maps of each other.
            requestCodeToKey.put(newRequestCode, key);
            keyToRequestCode.put(key, newRequestCode);
        }

        keyToCallback.put(key, new CallbackAndContract(callback, contract));

        // A parsed pending result is passed on as it is; a pending ActivityResult is parsed by the
        // contract first.
        if (parsedPendingResults.containsKey(key)) {
            // Removed before the callback runs, so a callback that registers the key again does
            // not get the same result twice.
            Object pendingResult = parsedPendingResults.get(key);
            parsedPendingResults.remove(key);
            callback.onActivityResult(pendingResult);
        }

        // This check is separate from the one above, so one call can deliver both results, the
        // parsed one first.
        final ActivityResult parcelable = (ActivityResult) pendingResults.getParcelable(key);
        if (parcelable != null) {
            // Removed before parsing: if parseResult throws, the result is gone rather than
            // delivered again later.
            pendingResults.remove(key);
            int resultCode = parcelable.resultCode;
            Object output = contract.parseResult(resultCode, parcelable.data);
            callback.onActivityResult(output);
        }

        // A new launcher is returned on every call, even for a key that was already registered.
        return new ActivityResultLauncher(this, key, contract);
    }

    /**
     * Passes a result to the callback registered for the request code; otherwise the result is
     * kept in the bundle.
     *
     * @return false if no key is known for the request code
     */
    public final boolean dispatchResult(int requestCode, int resultCode, Intent data) {

        String key = (String) requestCodeToKey.get(requestCode);
        if (key == null) {
            // The caller handles request codes that no key was registered for.
            return false;
        }

        CallbackAndContract callbackAndContract = (CallbackAndContract) keyToCallback.get(key);
        // With no callback, the result waits in pendingResults until register supplies one.
        if (callbackAndContract != null && callbackAndContract.callback != null) {
            ActivityResultCallback callback = callbackAndContract.callback;
            // Only launched keys get immediate delivery, and only once, since the key is then
            // removed from launchedKeys.
            if (launchedKeys.contains(key)) {
                Object output = callbackAndContract.contract.parseResult(resultCode, data);
                callback.onActivityResult(output);
                launchedKeys.remove(key);
                return true;
            }
        }

        // Otherwise the result is kept in pendingResults, replacing any earlier one for the key,
        // and the parsed pending result is dropped.
        parsedPendingResults.remove(key);
        pendingResults.putParcelable(key, new ActivityResult(data, resultCode));
        return true;
    }
}
