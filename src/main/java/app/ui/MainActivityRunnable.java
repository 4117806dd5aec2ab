/*
 * Carries out one of several main-screen tasks chosen by an action code, so one Runnable class can
 * be posted for each task. Action 0 copies program guide entries into channel rows. Actions 1 and
 * 3 re-enable buttons, and 3 also refreshes content. Actions 2 and 4 hide the loading view. Action
 * 5 looks up media info and posts the first match to the UI thread. Every other code finishes the
 * activity.
 */
package app.ui;

import android.view.View;

import java.util.List;

import live.onlyp.hypersonic.MainActivity;
import live.onlyp.hypersonic.apiservices.TMDBAPI;
import live.onlyp.hypersonic.apiservices.TMDBEntry;
import live.onlyp.hypersonic.apiservices.TMDBResponseAPI;
import live.onlyp.hypersonic.db.Channel;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.EpgProgram;
import app.dispatch.DispatchRunnable;

final public class MainActivityRunnable implements Runnable {
    public final int action;
    public final MainActivity activity;

    public MainActivityRunnable(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch(this.action) {
            case 0:
                // Copies the current and the next three EPG programs into every channel that has an EPG id
                MainActivity activity = this.activity;
                // One timestamp is taken before the loop, so each channel's four lookups use the
                // same instant.
                long time = System.currentTimeMillis();
                List<Channel> channels = DatabaseClient.getInstance(activity).getAppDatabase().channelDao().getAll();

                for(Channel channel : channels) {
                    // A channel with a null or empty EPG id has nothing to match, so it is skipped
                    // without a write.
                    if (channel.getEpgId() == null || channel.getEpgId().isEmpty()) {
                        continue;
                    }

                    // The four queries are independent. A null result leaves that slot's stored
                    // fields as they were instead of clearing them.
                    EpgProgram current = DatabaseClient.getInstance(activity).getAppDatabase().epgProgramDao().getCurrent(channel.getEpgId(), time);
                    if (current != null) {
                        channel.setCurrentProgramTitle(current.getTitle());
                        channel.setCurrentProgramDescription(current.getDescription());
                        channel.setCurrentProgramStart(current.getStart());
                        channel.setCurrentProgramStop(current.getStop());
                    }

                    EpgProgram next = DatabaseClient.getInstance(activity).getAppDatabase().epgProgramDao().getNext(channel.getEpgId(), time);
                    if (next != null) {
                        channel.setNextProgramTitle(next.getTitle());
                        channel.setNextProgramDescription(next.getDescription());
                        channel.setNextProgramStart(next.getStart());
                        channel.setNextProgramStop(next.getStop());
                    }

                    EpgProgram next2 = DatabaseClient.getInstance(activity).getAppDatabase().epgProgramDao().getNext2(channel.getEpgId(), time);
                    if (next2 != null) {
                        channel.setNextProgram2Title(next2.getTitle());
                        channel.setNextProgram2Description(next2.getDescription());
                        channel.setNextProgram2Start(next2.getStart());
                        channel.setNextProgram2Stop(next2.getStop());
                    }

                    EpgProgram next3 = DatabaseClient.getInstance(activity).getAppDatabase().epgProgramDao().getNext3(channel.getEpgId(), time);
                    if (next3 != null) {
                        channel.setNextProgram3Title(next3.getTitle());
                        channel.setNextProgram3Description(next3.getDescription());
                        channel.setNextProgram3Start(next3.getStart());
                        channel.setNextProgram3Stop(next3.getStop());
                    }

                    // A channel is written back only when at least one of the four slots was
                    // found. A channel with no guide entries around now costs four reads and no
                    // update.
                    if (current == null && next == null && next2 == null && next3 == null) {
                        continue;
                    }

                    DatabaseClient.getInstance(activity).getAppDatabase().channelDao().update(channel);
                }

                break;

            case 1:
                // Full alpha pairs with enabling, so the button looks active again.
                this.activity.liveTvButton.setEnabled(true);
                this.activity.liveTvButton.setAlpha(1);
                break;

            case 2:
                this.activity.loadingView.setVisibility(View.GONE);
                break;

            case 3:
                this.activity.syncButton.setEnabled(true);
                this.activity.syncButton.setAlpha(1);
                this.activity.refreshContent();
                break;

            case 4:
                this.activity.loadingView.setVisibility(View.GONE);
                break;

            case 5:
                MainActivity mainActivity = this.activity;
                TMDBAPI tmdb = new TMDBAPI();
                // The lookup uses currentMedia's clear name. Only when the response is non-null
                // and reports at least one result is the first entry handed to the UI thread
                // through dispatch action 18.
                TMDBResponseAPI results = tmdb.getMediaInfo(mainActivity.currentMedia.getClearName());
                if (results != null && results.getTotal_results() > 0) {
                    TMDBEntry entry = (TMDBEntry)results.getResults().get(0);
                    mainActivity.runOnUiThread(new DispatchRunnable(18, mainActivity,entry));
                }

                break;

            // Actions 6 to 9 and the default all just finish the activity.
            case 6:
                this.activity.finish();
                break;

            case 7:
                this.activity.finish();
                break;

            case 8:
                this.activity.finish();
                break;

            case 9:
                this.activity.finish();
                break;

            default:
                this.activity.finish();
        }

    }
}
