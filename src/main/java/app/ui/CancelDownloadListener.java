/*
 * Handles cancellation of a dialog in one of two ways chosen by type. Type 0 aborts an app-store
 * download: it shows a toast, interrupts the fragment's download thread and deletes the downloaded
 * file from external storage. Any other type restarts the player overlay's hide timer. The target
 * is cast to the class the type implies, so the type and target passed to the constructor must
 * agree.
 */
package app.ui;

import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

import live.onlyp.hypersonic.TVPlayerActivity;

import strings.StringDecoder;

public final class CancelDownloadListener implements DialogInterface.OnCancelListener {

    /**
     * Selects the branch in onCancel: 0 expects an AppStoreFragment target, and every other value
     * expects a TVPlayerActivity.
     */
    public final int type;
    public final Object target;

    public CancelDownloadListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override 
    public final void onCancel(DialogInterface dialogInterface) {
        switch (this.type) {
            case 0:
                AppStoreFragment appStoreFragment = (AppStoreFragment) this.target;
                Toast.makeText(appStoreFragment.rootView.getContext(), StringDecoder.decode(new byte[]{}), Toast.LENGTH_LONG).show();
                // Interrupting only signals the thread, and the file is deleted right after,
                // whether or not the thread has stopped writing to it.
                appStoreFragment.thread.interrupt();
                File dir = new File(Environment.getExternalStorageDirectory() + StringDecoder.decode(new byte[]{}));
                File file = new File(dir, StringDecoder.decode(new byte[]{}));
                if (file.exists()) {
                    file.delete();
                    return;
                }
                return;
            default:
                TVPlayerActivity tvPlayerActivity = (TVPlayerActivity) this.target;
                try {
                    tvPlayerActivity.overlayHandler.removeCallbacks(tvPlayerActivity.hideOverlayRunnable);
                    // Removing the runnable before reposting it leaves a single pending hide,
                    // 15000 ms after the dialog closes; any exception from these calls is
                    // swallowed so it does not propagate out of the cancel callback.
                    tvPlayerActivity.overlayHandler.postDelayed(tvPlayerActivity.hideOverlayRunnable, 15000L);
                    return;
                } catch (Exception ignored) {
                    return;
                }
        }
    }
}
