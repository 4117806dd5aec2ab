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
import live.onlyp.hypersonic.db.MovieCategory;
import live.onlyp.mltppdp.R;

public class MovieCategoryLockFragment extends r_2 {
    public View view;

    @Override // androidx.fragment.app.r_2
    public final void s(Bundle bundle) {
        super.s(bundle);
    }

    @Override // androidx.fragment.app.r_2
    public final View t(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_locks, viewGroup, false);
        this.view = inflate;
        List<MovieCategory> all = DatabaseClient.getInstance(inflate.getContext()).getAppDatabase().movieCategoryDao().getAllWithLockStatus();
        // Row -2 switches the whole movie catalogue off (CategoryLockListener writes moviesCatalogDisabled).
        MovieCategory catalogue = new MovieCategory();
        catalogue.setId(-2);
        catalogue.setCategoryId(-2);
        catalogue.setName(inflate.getContext().getString(R.string.settings_movies_catalogue));
        catalogue.setLocked(inflate.getContext().getSharedPreferences("IPTVHypersonicData", 0).getBoolean("moviesCatalogDisabled", false));
        all.add(0, catalogue);
        RecyclerView recyclerView = (RecyclerView) this.view.findViewById(R.id.categoriesLockRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(1));
        recyclerView.setAdapter(new CategoryListAdapter(1, all));
        return this.view;
    }
}
