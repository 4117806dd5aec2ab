package z4;

import android.view.View;

import app.ui.CategoryViewHolder;

/** Merged focus listener; kind 2 is a row of the live-TV category list, passed on to its adapter's listener. */
public final class b_2 implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public b_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        ((CategoryViewHolder) this.target).adapter.focusListener.onFocusChange(view, hasFocus);
    }
}
