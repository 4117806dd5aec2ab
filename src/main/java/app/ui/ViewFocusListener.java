/*
 * Scales a film or series card up by 10% while it has focus and back to normal size when focus
 * leaves. It also marks the card's name view as selected for as long as focus lasts, when the card
 * has one.
 */
package app.ui;

import android.view.View;

// Grows the focused card of a film or series row.
public final class ViewFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final MovieViewHolder holder;

    public ViewFocusListener(int kind, MovieViewHolder holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        float scale = hasFocus ? 1.1f : 1.0f;
        holder.rootView.setScaleX(scale);
        holder.rootView.setScaleY(scale);
        if (holder.movieNameView != null) {
            holder.movieNameView.setSelected(hasFocus);
        }
    }
}
