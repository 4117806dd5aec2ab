package app.ui;

import android.content.Intent;

import c2.q_2;
import c2.t;

import live.onlyp.hypersonic.LoadingActivity;
import live.onlyp.hypersonic.LoginActivity;

/** Request error callback for the loading activity. */
public final class LoadingResultCallback implements q_2 {
    public final int mode;
    public final LoadingActivity activity;

    @Override
    public final void d(t error) {
        switch (this.mode) {
            case 0:
                LoadingActivity loadingActivity = this.activity;
                if (error == null || error.a == null || error.a.a != 404) {
                    loadingActivity.runOnUiThread(new LoadingTask(loadingActivity, 2));
                    return;
                }
                loadingActivity.runOnUiThread(new LoadingTask(loadingActivity, 1));
                return;
            default:
                LoadingActivity loadingActivity2 = this.activity;
                if (error.a == null || error.a.a != 404 && error.a.a != 400) {
                    loadingActivity2.runOnUiThread(new LoadingTask(loadingActivity2, 15));
                    return;
                }
                Intent intent = new Intent(loadingActivity2, LoginActivity.class);
                loadingActivity2.startActivity(intent);
                loadingActivity2.finish();
                return;
        }
    }

    public LoadingResultCallback(LoadingActivity loadingActivity, int mode) {
        this.mode = mode;
        this.activity = loadingActivity;
    }
}
