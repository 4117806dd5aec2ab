/*
 * Volley error listener for LoadingActivity whose mode sets how a failed request is handled. Most
 * outcomes post a LoadingTask with a task number to the UI thread, while a non-zero mode sends 400
 * and 404 errors to the login screen.
 */
package app.ui;

import android.content.Intent;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

import live.onlyp.hypersonic.LoadingActivity;
import live.onlyp.hypersonic.LoginActivity;

/** Request error callback for the loading activity. */
public final class LoadingResultCallback implements ErrorListener {
    public final int mode;
    public final LoadingActivity activity;

    @Override
    public final void onErrorResponse(VolleyError error) {
        switch (this.mode) {
            case 0:
                LoadingActivity loadingActivity = this.activity;
                // Only an HTTP 404 leads to task 1; a null error, no response, or any other status
                // such as 500 leads to task 2.
                if (error == null || error.networkResponse == null || error.networkResponse.statusCode != 404) {
                    loadingActivity.runOnUiThread(new LoadingTask(loadingActivity, 2));
                    return;
                }
                loadingActivity.runOnUiThread(new LoadingTask(loadingActivity, 1));
                return;
            default:
                LoadingActivity loadingActivity2 = this.activity;
                // && binds tighter than ||, so this reads: no response, or a status that is
                // neither 404 nor 400. For example, 500 posts task 15, while 400 opens
                // LoginActivity.
                if (error.networkResponse == null || error.networkResponse.statusCode != 404 && error.networkResponse.statusCode != 400) {
                    loadingActivity2.runOnUiThread(new LoadingTask(loadingActivity2, 15));
                    return;
                }
                Intent intent = new Intent(loadingActivity2, LoginActivity.class);
                loadingActivity2.startActivity(intent);
                // Finishing removes LoadingActivity, so going back from the login screen does not
                // return to it.
                loadingActivity2.finish();
                return;
        }
    }

    public LoadingResultCallback(LoadingActivity loadingActivity, int mode) {
        this.mode = mode;
        this.activity = loadingActivity;
    }
}
