/*
 * Runs one loading-screen state change, chosen by a kind code. Most codes hide the progress bar,
 * set the status text from a decoded byte array, and show and focus the retry button; some also
 * show the error view. Code 3 posts code 14 to the UI thread, 14 schedules code 16 on the main
 * looper, and 16 posts code 17, which falls to the default branch and recreates the activity.
 * Android views must be touched on the main thread, so the branches that change views are meant to
 * run there.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import strings.StringDecoder;
import live.onlyp.hypersonic.LoadingActivity;

public final class LoadingTask implements Runnable {
    /**
     * Values 0 to 16 have their own branches; any other value, such as 17, recreates the activity.
     */
    public final int kind;
    public final LoadingActivity loadingActivity;

    public LoadingTask(LoadingActivity loadingActivity, int kind) {
        this.kind = kind;
        this.loadingActivity = loadingActivity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Only the status text changes; the progress bar and retry button keep their
                // current visibility.
                this.loadingActivity.statusText.setText(StringDecoder.decode(new byte[]{}));
                return;
            case 1: {
                LoadingActivity loadingActivity = this.loadingActivity;
                // Failure layout: progress hidden, error view shown, message set, and retry shown
                // and focused so a remote or keyboard can press it straight away.
                loadingActivity.progressBar.setVisibility(View.GONE);
                loadingActivity.errorView.setVisibility(View.VISIBLE);
                loadingActivity.statusText.setText(StringDecoder.decode(new byte[]{}));
                loadingActivity.retryButton.setVisibility(View.VISIBLE);
                loadingActivity.retryButton.requestFocus();
                return;
            }
            case 2: {
                LoadingActivity loadingActivity = this.loadingActivity;
                loadingActivity.progressBar.setVisibility(View.GONE);
                loadingActivity.errorView.setVisibility(View.VISIBLE);
                loadingActivity.statusText.setText(StringDecoder.decode(new byte[]{}));
                loadingActivity.retryButton.setVisibility(View.VISIBLE);
                loadingActivity.retryButton.requestFocus();
                return;
            }
            case 3: {
                LoadingActivity loadingActivity = this.loadingActivity;
                // Hands off to code 14 on the UI thread, which starts the delayed chain that ends
                // in a recreate.
                loadingActivity.runOnUiThread(new LoadingTask(loadingActivity, 14));
                return;
            }
            case 4:
                // Like code 0, this changes the status text alone.
                this.loadingActivity.statusText.setText(StringDecoder.decode(new byte[]{}));
                return;
            case 5: {
                LoadingActivity loadingActivity = this.loadingActivity;
                // Unlike codes 1, 2 and 6, this leaves the error view's visibility unchanged;
                // codes 7, 9 to 13 and 15 do the same.
                loadingActivity.progressBar.setVisibility(View.GONE);
                loadingActivity.statusText.setText(StringDecoder.decode(new byte[]{}));
                loadingActivity.retryButton.setVisibility(View.VISIBLE);
                loadingActivity.retryButton.requestFocus();
                return;
            }
            case 6: {
                LoadingActivity loadingActivity = this.loadingActivity;
                loadingActivity.progressBar.setVisibility(View.GONE);
                loadingActivity.errorView.setVisibility(View.VISIBLE);
                loadingActivity.statusText.setText(StringDecoder.decode(new byte[]{}));
                loadingActivity.retryButton.setVisibility(View.VISIBLE);
                loadingActivity.retryButton.requestFocus();
                // After laying out the retry state, it fires the retry button's click listener at
                // once instead of waiting for the user.
                loadingActivity.retryButton.callOnClick();
                return;
            }
            case 7: {
                LoadingActivity loadingActivity = this.loadingActivity;
                loadingActivity.progressBar.setVisibility(View.GONE);
                loadingActivity.statusText.setText(StringDecoder.decode(new byte[]{}));
                loadingActivity.retryButton.setVisibility(View.VISIBLE);
                loadingActivity.retryButton.requestFocus();
                return;
            }
            case 8:
                // Ends the loading activity without touching any view.
                this.loadingActivity.finish();
                return;
            case 9: {
                LoadingActivity loadingActivity = this.loadingActivity;
                loadingActivity.progressBar.setVisibility(View.GONE);
                loadingActivity.statusText.setText(StringDecoder.decode(new byte[]{}));
                loadingActivity.retryButton.setVisibility(View.VISIBLE);
                loadingActivity.retryButton.requestFocus();
                return;
            }
            case 10: {
                LoadingActivity loadingActivity = this.loadingActivity;
                loadingActivity.progressBar.setVisibility(View.GONE);
                loadingActivity.statusText.setText(StringDecoder.decode(new byte[]{}));
                loadingActivity.retryButton.setVisibility(View.VISIBLE);
                loadingActivity.retryButton.requestFocus();
                return;
            }
            case 11: {
                LoadingActivity loadingActivity = this.loadingActivity;
                loadingActivity.progressBar.setVisibility(View.GONE);
                loadingActivity.statusText.setText(StringDecoder.decode(new byte[]{}));
                loadingActivity.retryButton.setVisibility(View.VISIBLE);
                loadingActivity.retryButton.requestFocus();
                return;
            }
            case 12: {
                LoadingActivity loadingActivity = this.loadingActivity;
                loadingActivity.progressBar.setVisibility(View.GONE);
                loadingActivity.statusText.setText(StringDecoder.decode(new byte[]{}));
                loadingActivity.retryButton.setVisibility(View.VISIBLE);
                loadingActivity.retryButton.requestFocus();
                return;
            }
            case 13: {
                LoadingActivity loadingActivity = this.loadingActivity;
                loadingActivity.progressBar.setVisibility(View.GONE);
                loadingActivity.statusText.setText(StringDecoder.decode(new byte[]{}));
                loadingActivity.retryButton.setVisibility(View.VISIBLE);
                loadingActivity.retryButton.requestFocus();
                return;
            }
            case 14: {
                LoadingActivity loadingActivity = this.loadingActivity;
                // Schedules a recreate of the activity after 30 seconds
                new Handler(Looper.getMainLooper()).postDelayed(new LoadingTask(loadingActivity, 16), 30000);
                return;
            }
            case 15: {
                LoadingActivity loadingActivity = this.loadingActivity;
                loadingActivity.progressBar.setVisibility(View.GONE);
                loadingActivity.statusText.setText(StringDecoder.decode(new byte[]{}));
                loadingActivity.retryButton.setVisibility(View.VISIBLE);
                loadingActivity.retryButton.requestFocus();
                return;
            }
            case 16: {
                LoadingActivity loadingActivity = this.loadingActivity;
                try {
                    // Any exception from posting is caught and dropped, so the delayed callback
                    // cannot crash the app; in that case no recreate happens.
                    loadingActivity.runOnUiThread(new LoadingTask(loadingActivity, 17));
                    return;
                } catch (Exception e) {
                    return;
                }
            }
            default:
                // recreate destroys this instance and builds a new one, so the loading flow starts
                // over from creation.
                this.loadingActivity.recreate();
                return;
        }
    }
}
