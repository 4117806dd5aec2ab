package app.dispatch;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

/**
 * Delivers a typeface or an int value to the subclass on the main thread.
 */
public abstract class MainThreadCallback {
    public final void postTypeface(Typeface typeface) {
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(0, this, typeface));
    }

    public final void postInt(int value) {
        new Handler(Looper.getMainLooper()).post(new IntDispatchRunnable(value, 0, this));
    }

    public abstract void onInt(int value);

    public abstract void onTypeface(Typeface typeface);
}
