package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.r_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.SeriesCategory;
import live.onlyp.mltppdp.R;

public class SeriesCategoryLockFragment extends r_2 {
    public View view;

    @Override // androidx.fragment.app.r_2
    public final void s(Bundle bundle) {
        super.s(bundle);
    }

    @Override // androidx.fragment.app.r_2
    public final View t(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_locks, viewGroup, false);
        this.view = inflate;
        List<SeriesCategory> all = DatabaseClient.getInstance(inflate.getContext()).getAppDatabase().seriesCategoryDao().getAllWithLockStatus();
        RecyclerView recyclerView = (RecyclerView) this.view.findViewById(R.id.categoriesLockRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(1));
        recyclerView.setAdapter(new CategoryListAdapter(2, all));
        return this.view;
    }
}
