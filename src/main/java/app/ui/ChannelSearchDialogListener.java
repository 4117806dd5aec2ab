/*
 * Runs a channel search when a button of the search dialog is pressed. It reads the typed text,
 * replaces the player activity's channels with the DAO's matches, and reloads the channel list
 * view. It then restarts the overlay's auto-hide timer.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import live.onlyp.hypersonic.TVPlayerActivity;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.mltppdp.R;

final public class ChannelSearchDialogListener implements DialogInterface.OnClickListener {

    public final TVPlayerActivity activity;

    public ChannelSearchDialogListener(TVPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int selectedIndex) {
        // The dialog must be the type that exposes findViewById, and the view must be an EditText.
        View searchChannelText = ((androidx.appcompat.app.AlertDialog)dialog).findViewById(R.id.searchChannelText);
        String searchText = ((EditText)searchChannelText).getText().toString();
        // selectedIndex is not read, so any dialog button wired to this listener runs the search.
        this.activity.channels = DatabaseClient.getInstance(this.activity).getAppDatabase().channelDao().search(searchText);
        this.activity.loadChannels(this.activity.channelList);

        try {
            this.activity.overlayHandler.removeCallbacks(this.activity.hideOverlayRunnable);
            // Removing the pending hide first leaves exactly one, which now runs 15 seconds after
            // the search. Exceptions here are ignored.
            this.activity.overlayHandler.postDelayed(this.activity.hideOverlayRunnable, 15000);
        }
        catch(Exception e) {
        }

    }
}
