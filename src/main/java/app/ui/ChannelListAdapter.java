/*
 * Binds channels to rows of the live-TV channel list, showing number, name and current programme
 * and marking the playing channel. Each row's ItemViewHolder attaches this adapter's listeners.
 * The key listener is chosen by the alternative-selector flag.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import live.onlyp.hypersonic.db.Channel;
import live.onlyp.mltppdp.R;

/** Channel list of the live-TV screen; the row of the channel playing (selectedNum) is marked. */
public final class ChannelListAdapter extends RecyclerView.Adapter {
    public final List<Channel> channels;
    /**
     * A channel number, not a list position; rows are matched against it by getNum().
     */
    public final int selectedNum;
    public final View.OnClickListener clickListener;
    public final View.OnFocusChangeListener focusListener;
    /**
     * Attached to rows only when alternativeSelector is false; otherwise RemoteKeyListener handles
     * keys.
     */
    public final View.OnKeyListener keyListener;
    public final View.OnLongClickListener longClickListener;
    /** The "alternative channel selector" setting: D-pad right on a row plays it. */
    public final boolean alternativeSelector;

    public ChannelListAdapter(List<Channel> channels, int selectedNum, View.OnClickListener clickListener, View.OnFocusChangeListener focusListener, View.OnKeyListener keyListener, View.OnLongClickListener longClickListener, boolean alternativeSelector) {
        this.channels = channels;
        this.selectedNum = selectedNum;
        this.clickListener = clickListener;
        this.focusListener = focusListener;
        this.keyListener = keyListener;
        this.longClickListener = longClickListener;
        this.alternativeSelector = alternativeSelector;
    }

    @Override
    public final int getItemCount() {
        return this.channels.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        Channel channel = this.channels.get(position);
        // Converted to a String because setText(int) would treat the number as a string resource
        // id.
        itemHolder.numberText.setText(String.valueOf(channel.getNum()));
        itemHolder.nameText.setText(channel.getName());
        itemHolder.programText.setText(channel.getCurrentProgramTitle());
        // Activated for exactly the rows whose number equals selectedNum; with selectedNum 5, the
        // row of channel 5 is marked wherever it sits in the list.
        itemHolder.itemView.setActivated(channel.getNum() == this.selectedNum);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent) {
        // attachToRoot is false; the RecyclerView adds the row itself.
        LinearLayout view = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_item, parent, false);
        return new ItemViewHolder(this, view);
    }
}
