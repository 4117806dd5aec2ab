/*
 * Shows every channel category with its lock status in a vertical list. onCreateView reads the
 * categories from the app database and binds them to the RecyclerView through CategoryListAdapter
 * type 0. The inflated root is kept in view.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import live.onlyp.hypersonic.db.ChannelCategory;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.mltppdp.R;

public class LocksFragment extends Fragment {
    public View view;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_locks, viewGroup, false);
        this.view = inflate;
        // The list is returned directly, so the query runs on the thread calling onCreateView, and
        // a large category table delays the screen.
        List<ChannelCategory> all = DatabaseClient.getInstance(inflate.getContext()).getAppDatabase().channelCategoryDao().getAllWithLockStatus();
        RecyclerView recyclerView = (RecyclerView) this.view.findViewById(R.id.categoriesLockRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(inflate.getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new CategoryListAdapter(0, all));
        return this.view;
    }
}
