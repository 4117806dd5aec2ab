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
                RecyclerView.ViewHolder hld = (RecyclerView.ViewHolder) view.getTag();
                int pos = hld.getAdapterPosition();
                Channel ch = activity.channels.get(pos);
                ChannelCategory category = DatabaseClient.getInstance(activity.getApplicationContext()).getAppDatabase().channelCategoryDao().getOneByCategoryId(ch.getCategoryId());
                MaterialAlertDialogBuilder xBuilder = new MaterialAlertDialogBuilder(activity, 0);
                xBuilder.setTitle("O que deseja fazer?");
                if (ch.isFavorite()) {
                    xBuilder.setPositiveButton("Remover \"" + ch.getName() + "\" dos favoritos", new FavoriteDialogListener(this, ch, 0));
                } else {
                    xBuilder.setPositiveButton("Adicionar \"" + ch.getName() + "\" aos favoritos", new FavoriteDialogListener(this, ch, 1));
                }
                if (DatabaseClient.getInstance(activity.getApplicationContext()).getAppDatabase().lockedChannelCategoryDao().getOne(category.getCategoryId()) != null) {
                    xBuilder.setNegativeButton("Desbloquear a categoria \"" + category.getName() + "\"", new CategoryLockClickListener(this, category, 0));
                } else {
                    xBuilder.setNegativeButton("Bloquear a categoria \"" + category.getName() + "\"", new CategoryLockClickListener(this, category, 1));
                }
                NoOpClickListener cancelListener = new NoOpClickListener(10);
                AlertController.AlertParams params = xBuilder.P;
                params.mNeutralButtonText = "Cancelar";
                params.mNeutralButtonListener = cancelListener;
                xBuilder.create().show();
                return true;
            }
            default:
                try {
                    RecyclerView.ViewHolder hld = (RecyclerView.ViewHolder) view.getTag();
                    int pos = hld.getAdapterPosition();
                    if (pos != 0) {
                        ChannelCategory category = activity.categories.get(pos);
                        MaterialAlertDialogBuilder appDialogBuilder = new MaterialAlertDialogBuilder(activity, 0);
                        appDialogBuilder.setTitle("Deseja bloquear a categoria \"" + category.getName() + "\"?");
                        appDialogBuilder.setPositiveButton("Sim", new CategoryLockClickListener(this, category, 1));
                        appDialogBuilder.setNegativeButton("Cancelar", new NoOpClickListener(11));
                        appDialogBuilder.create().show();
                    }
                } catch (Exception e4) {
                }
                return true;
        }
    }

    public ChannelLongClickListener(TVPlayerActivity activity, int anInt) {
        this.mode = anInt;
        this.activity = activity;
    }
}
