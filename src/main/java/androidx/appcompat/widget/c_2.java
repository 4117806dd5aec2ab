package androidx.appcompat.widget;

import android.view.View;

import app.adapters.ChannelListAdapter;

/** Merged click listener; kind 2 is a row of the live-TV category list, passed on to its adapter's listener. */
public final class c_2 implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public c_2(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        ((ChannelListAdapter) this.payload).clickListener.onClick(view);
    }
}
