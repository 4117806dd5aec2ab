/*
 * TimerTask runs on the timer's background thread, so this task switches to the player activity's
 * UI thread. There it posts dispatch action 26, 27 or 28 for taskId 0, 1 or any other value.
 */
package app.ui;

import java.util.TimerTask;

import live.onlyp.hypersonic.TVPlayerActivity;

import app.dispatch.UiDispatchRunnable;

public final class PlayerTimerTask extends TimerTask {

    public final TVPlayerActivity activity;
    public final int taskId;

    public PlayerTimerTask(TVPlayerActivity activity, int taskId) {
        this.taskId = taskId;
        this.activity = activity;
    }
    @Override
    public final void run() {
        switch (taskId) {
            case 0:
                activity.runOnUiThread(new UiDispatchRunnable(26, this));
            break;
            case 1:
                activity.runOnUiThread(new UiDispatchRunnable(27, this));
            break;
            default:
                activity.runOnUiThread(new UiDispatchRunnable(28, this));
            break;
        }
    }
}
