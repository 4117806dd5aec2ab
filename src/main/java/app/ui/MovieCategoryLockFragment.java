/*
 * Builds the list of category locks from the database with lock status attached and hands it to a
 * CategoryListAdapter together with kind. Kind 1 reads film categories and puts a catalogue row
 * first, whose locked state comes from shared preferences. Any other kind reads series categories
 * with no extra row.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import live.onlyp.hypersonic.db.AppDatabase;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.MovieCategory;
import live.onlyp.mltppdp.R;

/** The film category locks; with kind 2, the series category locks (SeriesCategoryLockFragment). */
public class MovieCategoryLockFragment extends Fragment {
    public View view;
    /**
     * Passed to CategoryListAdapter so rows act on the right category type; 1 means films,
     * anything else series.
     */
    public final int kind;

    /**
     * The public no-argument constructor lets the framework recreate the fragment; it means films.
     */
    public MovieCategoryLockFragment() {
        this(1);
    }

    /**
     * Package-private; SeriesCategoryLockFragment passes 2 through it.
     */
    MovieCategoryLockFragment(int kind) {
        this.kind = kind;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_locks, viewGroup, false);
        this.view = inflate;
        AppDatabase db = DatabaseClient.getInstance(inflate.getContext()).getAppDatabase();
        List all;
        if (this.kind == 1) {
            // The DAO's list must be mutable, because a row is inserted into it below.
            all = db.movieCategoryDao().getAllWithLockStatus();
            // Row -2 switches the whole movie catalogue off (CategoryLockListener writes moviesCatalogDisabled).
            MovieCategory catalogue = new MovieCategory();
            catalogue.setId(-2);
            catalogue.setCategoryId(-2);
            catalogue.setName(inflate.getContext().getString(R.string.settings_movies_catalogue));
            // Read from the same preferences file and key that the lock listener writes; false
            // when the key was never written.
            catalogue.setLocked(inflate.getContext().getSharedPreferences("IPTVHypersonicData", Context.MODE_PRIVATE).getBoolean("moviesCatalogDisabled", false));
            // Index 0 puts the catalogue row above all real categories.
            all.add(0, catalogue);
        } else {
            all = db.seriesCategoryDao().getAllWithLockStatus();
        }
        RecyclerView recyclerView = (RecyclerView) this.view.findViewById(R.id.categoriesLockRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(inflate.getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter gets the same kind, so it picks the matching row type and lock handling.
        recyclerView.setAdapter(new CategoryListAdapter(this.kind, all));
        return this.view;
    }
}
