package app.ui;

import android.view.View;

/** Focus change on a row of the live-TV category list, passed on to its adapter's listener. */
public final class CategoryFocusForwarder implements View.OnFocusChangeListener {
    public final CategoryViewHolder holder;

    public CategoryFocusForwarder(CategoryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Goes through the holder's adapter each time focus changes, not through a listener
        // captured at construction.
        this.holder.adapter.focusListener.onFocusChange(view, hasFocus);
    }
}
