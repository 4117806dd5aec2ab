/*
 * Runs one TV player action chosen by a kind code. Codes 0 and 1 only repost codes 4 and 2 to the
 * UI thread, where the channel list is shown or refreshed and focus moves to the switch-selector
 * button. Code 7 reads every channel from the database, copies current and upcoming EPG program
 * fields onto it, and then posts an IdleRunnable to the UI thread, so it can run off the main
 * thread. Code 5 releases the player, code 6 plays the current channel's stream, and codes 3, 8,
 * 9, 10 and any unknown code finish the activity.
 */
package app.ui;

import android.app.Activity;
import android.widget.Button;
import android.widget.Toast;

import live.onlyp.hypersonic.TVPlayerActivity;
import live.onlyp.hypersonic.db.Channel;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.EpgProgram;
import live.onlyp.mltppdp.R;

public final class TvPlayerRunnable implements Runnable {
    /**
     * Selects the branch in run; values 8 and above all finish the activity.
     */
    public final int kind;
    public final TVPlayerActivity activity;

    public TvPlayerRunnable(TVPlayerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                TVPlayerActivity activity = this.activity;
                // Reposting through runOnUiThread lets this code run from any thread while the
                // view work of code 4 happens on the main thread.
                activity.runOnUiThread(new TvPlayerRunnable(activity, 4));
                return;
            }
            case 1: {
                TVPlayerActivity activity = this.activity;
                activity.runOnUiThread(new TvPlayerRunnable(activity, 2));
                return;
            }
            case 2: {
                TVPlayerActivity activity = this.activity;
                activity.refreshChannels();
                ((Button) activity.findViewById(R.id.switchChannelSelectorButton)).requestFocus();
                return;
            }
            case 3:
                this.activity.finish();
                return;
            case 4: {
                TVPlayerActivity activity = this.activity;
                // Focus goes to the switch-selector button after the list is shown, so the remote
                // starts there.
                activity.showChannelList(false);
                ((Button) activity.findViewById(R.id.switchChannelSelectorButton)).requestFocus();
                return;
            }
            case 5: {
                TVPlayerActivity activity = this.activity;
                Toast.makeText(activity, "Carregando...", Toast.LENGTH_SHORT).show();
                // The start time and reconnect counter are reset, then the player is released and
                // detached from the view. The view holds no player until one is set again.
                activity.playbackStartTime = System.currentTimeMillis();
                activity.reconnectAttempts = 0;
                activity.player.release();
                activity.playerView.setPlayer(null);
                return;
            }
            case 6: {
                TVPlayerActivity activity = this.activity;
                // Needs currentChannel to be set; a null channel throws NullPointerException here.
                activity.playStream(String.valueOf(activity.currentChannel.getStreamId()), true);
                return;
            }
            case 7: {
                Activity activity = this.activity;
                long now = System.currentTimeMillis();
                // Copies the current and the next three EPG programs onto each channel that has an EPG id
                for (Channel channel : DatabaseClient.getInstance(activity).getAppDatabase().channelDao().getAll()) {
                    // A null or empty EPG id skips the channel, and its row is not written.
                    if (channel.getEpgId() == null || channel.getEpgId().isEmpty()) {
                        continue;
                    }
                    EpgProgram current = DatabaseClient.getInstance(activity).getAppDatabase().epgProgramDao()
                            .getCurrent(channel.getEpgId(), now);
                    // Each slot is copied only when a program is found; a missing program leaves
                    // that slot's earlier values on the channel rather than clearing them.
                    if (current != null) {
                        channel.setCurrentProgramTitle(current.getTitle());
                        channel.setCurrentProgramDescription(current.getDescription());
                        channel.setCurrentProgramStart(current.getStart());
                        channel.setCurrentProgramStop(current.getStop());
                    }
                    EpgProgram next = DatabaseClient.getInstance(activity).getAppDatabase().epgProgramDao()
                            .getNext(channel.getEpgId(), now);
                    if (next != null) {
                        channel.setNextProgramTitle(next.getTitle());
                        channel.setNextProgramDescription(next.getDescription());
                        channel.setNextProgramStart(next.getStart());
                        channel.setNextProgramStop(next.getStop());
                    }
                    EpgProgram next2 = DatabaseClient.getInstance(activity).getAppDatabase().epgProgramDao()
                            .getNext2(channel.getEpgId(), now);
                    if (next2 != null) {
                        channel.setNextProgram2Title(next2.getTitle());
                        channel.setNextProgram2Description(next2.getDescription());
                        channel.setNextProgram2Start(next2.getStart());
                        channel.setNextProgram2Stop(next2.getStop());
                    }
                    EpgProgram next3 = DatabaseClient.getInstance(activity).getAppDatabase().epgProgramDao()
                            .getNext3(channel.getEpgId(), now);
                    if (next3 != null) {
                        channel.setNextProgram3Title(next3.getTitle());
                        channel.setNextProgram3Description(next3.getDescription());
                        channel.setNextProgram3Start(next3.getStart());
                        channel.setNextProgram3Stop(next3.getStop());
                    }
                    // The row is written only if at least one of the four lookups found a program,
                    // so channels with no EPG data are not rewritten.
                    if (current != null || next != null || next2 != null || next3 != null) {
                        DatabaseClient.getInstance(activity).getAppDatabase().channelDao().update(channel);
                    }
                }
                activity.runOnUiThread(new IdleRunnable());
                return;
            }
            // Codes 8, 9 and 10 are posted by the license check in P2pCallback and share the
            // default branch, which finishes the player.
            case 8:
            case 9:
            case 10:
            default:
                this.activity.finish();
                return;
        }
    }
}
