/*
 * Handles long presses in the player's channel list (mode 0) and category list (any other mode) by
 * building an action dialog. The pressed row's ViewHolder is read from the view's tag, and its
 * adapter position indexes the activity's channels or categories list, so those lists must match
 * the adapters' order. Button actions go to FavoriteDialogListener, CategoryLockClickListener and
 * NoOpClickListener. The trailing int differs by button: 0 comes with the remove/unlock text and 1
 * with the add/lock text.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.app.AlertController;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import live.onlyp.hypersonic.TVPlayerActivity;
import live.onlyp.hypersonic.db.Channel;
import live.onlyp.hypersonic.db.ChannelCategory;
import live.onlyp.hypersonic.db.DatabaseClient;

public final class ChannelLongClickListener implements View.OnLongClickListener {
    public final int mode;
    public final TVPlayerActivity activity;

    @Override
    public final boolean onLongClick(View view) {
        switch (this.mode) {
            case 0: {
                // Each row view must carry its ViewHolder as its tag; the holder's adapter
                // position is used directly as an index into activity.channels.
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) view.getTag();
                int pos = holder.getAdapterPosition();
                Channel channel = activity.channels.get(pos);
                // The channel's category is fetched by category id on the calling thread; it
                // supplies the category name and the id for the lock check below.
                ChannelCategory category = DatabaseClient.getInstance(activity.getApplicationContext()).getAppDatabase().channelCategoryDao().getOneByCategoryId(channel.getCategoryId());
                MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(activity, 0);
                dialogBuilder.setTitle("O que deseja fazer?");
                if (channel.isFavorite()) {
                    dialogBuilder.setPositiveButton("Remover \"" + channel.getName() + "\" dos favoritos", new FavoriteDialogListener(this, channel, 0));
                } else {
                    dialogBuilder.setPositiveButton("Adicionar \"" + channel.getName() + "\" aos favoritos", new FavoriteDialogListener(this, channel, 1));
                }
                // A non-null lock row means the category is locked, so the negative button offers
                // unlocking with flag 0; otherwise it offers locking with flag 1.
                if (DatabaseClient.getInstance(activity.getApplicationContext()).getAppDatabase().lockedChannelCategoryDao().getOne(category.getCategoryId()) != null) {
                    dialogBuilder.setNegativeButton("Desbloquear a categoria \"" + category.getName() + "\"", new CategoryLockClickListener(this, category, 0));
                } else {
                    dialogBuilder.setNegativeButton("Bloquear a categoria \"" + category.getName() + "\"", new CategoryLockClickListener(this, category, 1));
                }
                NoOpClickListener cancelListener = new NoOpClickListener(10);
                // The Cancelar neutral button is set by writing the builder's
                // AlertController.AlertParams fields directly, which are the same fields
                // setNeutralButton fills.
                AlertController.AlertParams params = dialogBuilder.P;
                params.mNeutralButtonText = "Cancelar";
                params.mNeutralButtonListener = cancelListener;
                dialogBuilder.create().show();
                // Returning true consumes the long press, so no ordinary click is delivered for
                // it.
                return true;
            }
            default:
                try {
                    RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) view.getTag();
                    int pos = holder.getAdapterPosition();
                    // Row 0 of the category list never gets a dialog; only positions 1 and up can
                    // be locked from here.
                    if (pos != 0) {
                        ChannelCategory category = activity.categories.get(pos);
                        MaterialAlertDialogBuilder appDialogBuilder = new MaterialAlertDialogBuilder(activity, 0);
                        appDialogBuilder.setTitle("Deseja bloquear a categoria \"" + category.getName() + "\"?");
                        // This dialog only offers locking (flag 1), whatever the category's
                        // current lock state.
                        appDialogBuilder.setPositiveButton("Sim", new CategoryLockClickListener(this, category, 1));
                        appDialogBuilder.setNegativeButton("Cancelar", new NoOpClickListener(11));
                        appDialogBuilder.create().show();
                    }
                } catch (Exception e4) {
                }
                // Any exception while building the dialog is ignored, and the press is still
                // reported as handled.
                return true;
        }
    }

    public ChannelLongClickListener(TVPlayerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
