/*
 * Click handler for the TV player screen. Action 0 plays the channel in the clicked row, action 1
 * selects and shows the clicked category, and any other action hides the overlay panel and shows
 * the main panel.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import live.onlyp.hypersonic.TVPlayerActivity;
import live.onlyp.hypersonic.db.Channel;
import live.onlyp.hypersonic.db.ChannelCategory;

public final class TVPlayerClickListener implements View.OnClickListener {
    public final int action;
    public final TVPlayerActivity activity;

    public TVPlayerClickListener(final TVPlayerActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        switch (action) {
            case 0:
                // The row's tag holds its ViewHolder, and the holder's adapter position indexes
                // the activity's channel list; getAdapterPosition returns -1 while a row is being
                // rebound, so this lookup expects the list to be settled.
                final int pos = ((RecyclerView.ViewHolder) view.getTag()).getAdapterPosition();
                final Channel chan = activity.channels.get(pos);
                activity.playChannel(chan, false);

                break;
            case 1:
                final int pos4 = ((RecyclerView.ViewHolder) view.getTag()).getAdapterPosition();
                final ChannelCategory chanCat = activity.categories.get(pos4);
                // Records the chosen index so the activity can tell which category is current.
                activity.selectedCategoryIndex = pos4;
                activity.showCategory(chanCat);

                break;
            default:
                activity.overlayPanel.setVisibility(View.GONE);
                activity.mainPanel.setVisibility(View.VISIBLE);

                break;
        }
    }
}
