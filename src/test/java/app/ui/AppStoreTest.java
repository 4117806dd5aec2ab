package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentActivity;

import live.onlyp.hypersonic.StandIn;
import live.onlyp.mltppdp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app store lists the apps of the list address kept in prefs; a click on a row starts its download. */
@RunWith(RobolectricTestRunner.class)
public class AppStoreTest {
    @Test
    public void listsAppsAndStartsADownload() throws Exception {
        // Installed before the activity is built, so every later step runs with the provider
        // present.
        keystore.AndroidKeyStoreProvider.install();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The list address is kept under a hidden prefs name and key, both "" here.
        activity.getSharedPreferences("", 0).edit().putString("", StandIn.base() + "appstore/apps.json").apply();
        FrameLayout container = new FrameLayout(activity);
        container.setId(View.generateViewId());
        activity.setContentView(container);
        AppStoreFragment store = new AppStoreFragment();
        new BackStackRecord(activity.getSupportFragmentManager()).replace(container.getId(), store).commit();
        // Opening the store asks for read access to external storage before anything else.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // The list fills off the main thread; wait until the first row is laid out.
        StandIn.await(() -> store.recyclerView.getChildCount() > 0);
        // Rows sit in the list's scroller one level down, so the first row is two children deep.
        View row = ((ViewGroup) ((ViewGroup) store.recyclerView.getChildAt(0)).getChildAt(0)).getChildAt(0);
        assertEquals("Demo Player", ((TextView) row.findViewById(R.id.appName)).getText().toString());
        assertEquals("A small demo app.", ((TextView) row.findViewById(R.id.appDescription)).getText().toString());

        // The row click starts the download worker of that app (it stops at the hidden request method, "" here).
        row.performClick();
        // The click sets the worker thread; joining with a 5 s cap makes a hung download fail the
        // test instead of blocking it.
        assertNotNull(store.thread);
        store.thread.join(5000);
        assertFalse(store.thread.isAlive());
    }
}
