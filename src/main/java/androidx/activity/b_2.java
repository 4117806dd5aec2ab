package androidx.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.CategoryListAdapter;
import app.ui.SeriesClickListener;

import live.onlyp.hypersonic.SeriesActivity;

/**
 * Runnables of several screens merged into one class; the id selects the task. 25 shows the
 * seasons SeriesActivity's loader has read, the continue button, and the remembered season.
 */
public final class b_2 implements Runnable {
    public final int id;
    public final Object target;

    public b_2(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (id) {
            case 25: {
                SeriesActivity activity = (SeriesActivity) target;
                activity.seasonsList.setLayoutManager(new LinearLayoutManager(LinearLayoutManager.HORIZONTAL));
                activity.seasonsList.setAdapter(new CategoryListAdapter(SeriesActivity.seasons, new SeriesClickListener(activity, 2)));
                if (activity.resumeEpisode != null) {
                    activity.currentEpisode = activity.resumeEpisode;
                    activity.continueButton.setVisibility(View.VISIBLE);
                }
                if (activity.selectedSeason < SeriesActivity.seasons.size()) {
                    activity.selectItem(activity.selectedSeason);
                }
                return;
            }
        }
    }
}
