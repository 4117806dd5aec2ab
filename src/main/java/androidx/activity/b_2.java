package androidx.activity;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ui.AppStoreFragment;
import app.ui.CancelDownloadListener;
import live.onlyp.mltppdp.R;

// UI-thread tasks posted by the app's workers, told apart by id.
public final class b_2 implements Runnable {
    public final int a;
    public final Object b;

    public b_2(int a, Object b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 23: {
                // The download has started: show its progress; cancelling the dialog stops it.
                AppStoreFragment appStoreFragment = (AppStoreFragment) this.b;
                View view = LayoutInflater.from(appStoreFragment.rootView.getContext()).inflate(R.layout.dialog_download_progress, null);
                appStoreFragment.progressBar = (ProgressBar) view.findViewById(R.id.downloadProgressBar);
                appStoreFragment.statusText = (TextView) view.findViewById(R.id.downloadStatusText);
                appStoreFragment.progressDialog = new AlertDialog.Builder(appStoreFragment.rootView.getContext())
                        .setTitle(R.string.appstore_downloading)
                        .setView(view)
                        .setCancelable(true)
                        .create();
                appStoreFragment.progressDialog.setOnCancelListener(new CancelDownloadListener(0, appStoreFragment));
                appStoreFragment.progressDialog.show();
                return;
            }
            default:
                return;
        }
    }
}
