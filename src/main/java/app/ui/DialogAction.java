/*
 * Handles a dialog button click by dispatching on a kind code fixed at construction, with each
 * code expecting a particular activity subclass. Kind 0 dismisses the dialog and starts loading
 * again. Kind 1 stops the stream server and engine held in PlayerHolder, then closes every
 * activity in the task. Any other kind leaves the TV player for the main screen.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import app.history.PlayerHolder;
import live.onlyp.hypersonic.LoadingActivity;
import live.onlyp.hypersonic.MainActivity;
import live.onlyp.hypersonic.TVPlayerActivity;

public final class DialogAction implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick; the cast in that branch throws ClassCastException if activity
     * is not the matching subclass.
     */
    public final int kind;
    public final Activity activity;

    public DialogAction(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                LoadingActivity loadingActivity = (LoadingActivity) this.activity;
                // The dialog is cancelled first, then loading starts again on the same activity.
                dialogInterface.cancel();
                loadingActivity.startLoading();
                return;
            case 1:
                Activity mainActivity = (MainActivity) this.activity;
                try {
                    // If shutdown or destroy throws, the engine field stays non-null and the catch
                    // still tries finishAffinity. System.exit(0) runs only when that call fails as
                    // well.
                    PlayerHolder.streamServer.shutdown();
                    PlayerHolder.engine.destroy();
                    // The next live channel makes a new engine and stream server
                    PlayerHolder.engine = null;
                    mainActivity.finishAffinity();
                    return;
                } catch (Exception e) {
                    try {
                        mainActivity.finishAffinity();
                        return;
                    } catch (Exception e2) {
                        System.exit(0);
                        return;
                    }
                }
            default:
                TVPlayerActivity tvPlayerActivity = (TVPlayerActivity) this.activity;
                // Opens MainActivity and then finishes the player, so the player is replaced
                // rather than left beneath the new screen.
                tvPlayerActivity.startActivity(new Intent(tvPlayerActivity, MainActivity.class));
                tvPlayerActivity.finish();
                return;
        }
    }
}
