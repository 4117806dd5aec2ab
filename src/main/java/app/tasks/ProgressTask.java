package app.tasks;

import app.ui.AppStoreFragment;

// Kind 2: shows the bytes downloaded so far on the app store's progress dialog and closes it once all arrived.
public final class ProgressTask implements Runnable {
    public final AppStoreFragment fragment;
    public final int total;
    public final int length;
    public final int kind;

    public ProgressTask(AppStoreFragment fragment, int total, int length, int kind) {
        this.fragment = fragment;
        this.total = total;
        this.length = length;
        this.kind = kind;
    }

    @Override
    public final void run() {
        AppStoreFragment appStoreFragment = this.fragment;
        // Skipped when the length is 0 or less, which also avoids dividing by zero.
        if (this.length > 0) {
            appStoreFragment.progressBar.setMax(this.length);
            appStoreFragment.progressBar.setProgress(this.total);
            // 100L makes the product a long, so 30,000,000 bytes times 100 does not overflow int.
            appStoreFragment.statusText.setText(String.format("%d%%", this.total * 100L / this.length));
        }
        // With length 0 and total 0, the dialog is still dismissed.
        if (this.total == this.length) {
            appStoreFragment.progressDialog.dismiss();
        }
    }
}
