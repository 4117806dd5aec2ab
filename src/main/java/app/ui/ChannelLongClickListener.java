package app.ui;

import android.view.View;

import e.g_2;
import live.onlyp.hypersonic.TVPlayerActivity;
import live.onlyp.hypersonic.db.Channel;
import live.onlyp.hypersonic.db.ChannelCategory;
import live.onlyp.hypersonic.db.DatabaseClient;
import n4.b_2;
import x0.e1;

public final class ChannelLongClickListener implements View.OnLongClickListener {
    public final int mode;
    public final TVPlayerActivity activity;

    @Override
    public final boolean onLongClick(View view) {
        switch (this.mode) {
            case 0: {
                e1 holder = (e1) view.getTag();
                int pos = holder.c();
                Channel channel = activity.channels.get(pos);
                ChannelCategory category = DatabaseClient.getInstance(activity.getApplicationContext()).getAppDatabase().channelCategoryDao().getOneByCategoryId(channel.getCategoryId());
                b_2 dialogBuilder = new b_2(activity, 0);
                dialogBuilder.setTitle("O que deseja fazer?");
                if (channel.isFavorite()) {
                    dialogBuilder.e("Remover \"" + channel.getName() + "\" dos favoritos", new FavoriteDialogListener(this, channel, 0));
                } else {
                    dialogBuilder.e("Adicionar \"" + channel.getName() + "\" aos favoritos", new FavoriteDialogListener(this, channel, 1));
                }
                if (DatabaseClient.getInstance(activity.getApplicationContext()).getAppDatabase().lockedChannelCategoryDao().getOne(category.getCategoryId()) != null) {
                    dialogBuilder.c("Desbloquear a categoria \"" + category.getName() + "\"", new CategoryLockClickListener(this, category, 0));
                } else {
                    dialogBuilder.c("Bloquear a categoria \"" + category.getName() + "\"", new CategoryLockClickListener(this, category, 1));
                }
                NoOpClickListener cancelListener = new NoOpClickListener(10);
                g_2 params = dialogBuilder.a;
                params.k = "Cancelar";
                params.l = cancelListener;
                dialogBuilder.create().show();
                return true;
            }
            default:
                try {
                    e1 holder = (e1) view.getTag();
                    int pos = holder.c();
                    if (pos != 0) {
                        ChannelCategory category = activity.categories.get(pos);
                        b_2 appDialogBuilder = new b_2(activity, 0);
                        appDialogBuilder.setTitle("Deseja bloquear a categoria \"" + category.getName() + "\"?");
                        appDialogBuilder.e("Sim", new CategoryLockClickListener(this, category, 1));
                        appDialogBuilder.c("Cancelar", new NoOpClickListener(11));
                        appDialogBuilder.create().show();
                    }
                } catch (Exception e4) {
                }
                return true;
        }
    }

    public ChannelLongClickListener(TVPlayerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
