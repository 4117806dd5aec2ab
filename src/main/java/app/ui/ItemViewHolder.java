/*
 * Holds one channel row's text views and wires the row's click, focus, key and long-click handling
 * from its adapter. The row is tagged with the holder so listeners can find its position.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import live.onlyp.mltppdp.R;

/** Row of the live-TV channel list. */
public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final ChannelListAdapter adapter;
    public final TextView numberText;
    public final TextView nameText;
    public final TextView programText;

    public ItemViewHolder(ChannelListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // Set before the listeners, which read the holder back from the row's tag.
        itemView.setTag(this);
        itemView.setOnClickListener(adapter.clickListener);
        itemView.setOnFocusChangeListener(adapter.focusListener);
        // With the alternative selector on, RemoteKeyListener replaces the adapter's key listener
        // for this row.
        itemView.setOnKeyListener(adapter.alternativeSelector ? new RemoteKeyListener(this) : adapter.keyListener);
        // Long clicks always go to RemoteLongClickListener with this holder.
        itemView.setOnLongClickListener(new RemoteLongClickListener(this));
        this.numberText = itemView.findViewById(R.id.channelNumber);
        this.nameText = itemView.findViewById(R.id.channelName);
        this.programText = itemView.findViewById(R.id.channelProgram);
    }
}
