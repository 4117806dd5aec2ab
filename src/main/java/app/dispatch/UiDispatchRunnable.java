/*
 * Runs screen updates picked by kind, each casting target to the type that kind expects. Kind 23
 * builds and shows the download dialog and stores its progress bar and status text on the fragment
 * for later progress updates. Kind 25 fills the season row and restores the resume and season
 * state. Kinds 26 to 28 start TvPlayerRunnable work for the activity held by the timer task. Any
 * other kind does nothing.
 */
package app.dispatch;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.AppStoreFragment;
import app.ui.CancelDownloadListener;
import app.ui.CategoryListAdapter;
import app.ui.PlayerTimerTask;
import app.ui.SeriesClickListener;
import app.ui.TvPlayerRunnable;
import live.onlyp.hypersonic.SeriesActivity;
import live.onlyp.mltppdp.R;

/**
 * UI-thread runnable; kind 23 shows the app store's download progress (DownloadTask), 25 shows
 * the seasons SeriesActivity's loader has read, the continue button and the remembered season, kinds
 * 26-28 are the live-TV timer ticks (PlayerTimerTask).
 */
public final class UiDispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public UiDispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 23: {
                // The download has started: show its progress; cancelling the dialog stops it.
                AppStoreFragment appStoreFragment = (AppStoreFragment) this.target;
                // Inflated with no parent because the view becomes the dialog's content.
                View view = LayoutInflater.from(appStoreFragment.rootView.getContext()).inflate(R.layout.dialog_download_progress, null);
                // Kept on the fragment so ProgressTask can later set the maximum, the progress and
                // the percentage text on these views.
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
            case 25: {
                SeriesActivity activity = (SeriesActivity) this.target;
                // Seasons are laid out as one horizontal row.
                activity.seasonsList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                activity.seasonsList.setAdapter(new CategoryListAdapter(SeriesActivity.seasons, new SeriesClickListener(activity, 2)));
                // Only when a resume episode exists does it become the current episode and the
                // continue button appear.
                if (activity.resumeEpisode != null) {
                    activity.currentEpisode = activity.resumeEpisode;
                    activity.continueButton.setVisibility(View.VISIBLE);
                }
                // Bounds check: with two seasons, a remembered season of 3 is skipped and nothing
                // is selected.
                if (activity.selectedSeason < SeriesActivity.seasons.size()) {
                    activity.selectItem(activity.selectedSeason);
                }
                return;
            }
            case 26:
                // Runs inline on the calling thread rather than on a new one.
                new TvPlayerRunnable(((PlayerTimerTask) this.target).activity, 0).run();
                return;
            case 27:
                new TvPlayerRunnable(((PlayerTimerTask) this.target).activity, 1).run();
                return;
            case 28:
                // Kind 7 runs on a new thread, so unlike kinds 0 and 1 it does not block the
                // caller.
                new Thread(new TvPlayerRunnable(((PlayerTimerTask) this.target).activity, 7)).start();
                return;
        }
    }
}
