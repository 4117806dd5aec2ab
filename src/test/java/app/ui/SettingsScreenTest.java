/*
 * Robolectric tests of the settings fragment. Setup resets the database singleton and seeds one
 * live, one movie and one series category. Each test then mounts the fragment and drives its
 * switches, and its password dialogs through the latest alert dialog. It checks what lands in
 * preferences, in the database lock tables, and in the checked states shown on a later visit.
 * Helpers find the lock list in the detail container and walk down into its rows.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;

import live.onlyp.hypersonic.StandIn;
import live.onlyp.hypersonic.db.AppDatabase;
import live.onlyp.hypersonic.db.ChannelCategory;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.MovieCategory;
import live.onlyp.hypersonic.db.SeriesCategory;
import live.onlyp.mltppdp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The settings screen (opened by the home screen): VPN switches, the parental password and the lock pages it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    private FragmentActivity activity;
    private SharedPreferences prefs;
    private SettingsFragment settings;
    private AppDatabase db;

    @Before
    public void open() throws Exception {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        prefs = activity.getSharedPreferences("IPTVHypersonicData", 0);
        // Clearing the private static instance by reflection makes getInstance build a fresh
        // database for this test's activity, instead of reusing one from an earlier test.
        Field instance = DatabaseClient.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        db = DatabaseClient.getInstance(activity).getAppDatabase();
        // The categories a catalogue sync leaves.
        ChannelCategory news = new ChannelCategory();
        // The ids 11, 21 and 31 are the ones the lock assertions later look up in the
        // locked-category tables.
        news.setCategoryId(11);
        news.setName("Notícias");
        db.channelCategoryDao().insert(news);
        MovieCategory action = new MovieCategory();
        action.setCategoryId(21);
        action.setName("Ação");
        db.movieCategoryDao().insert(action);
        SeriesCategory drama = new SeriesCategory();
        drama.setCategoryId(31);
        drama.setName("Drama");
        db.seriesCategoryDao().insert(drama);
    }

    /**
     * Each call mounts a new container and fragment, so a second call must read every switch and
     * password back from stored state.
     */
    private void showSettings() {
        FrameLayout container = new FrameLayout(activity);
        container.setId(View.generateViewId());
        activity.setContentView(container);
        settings = new SettingsFragment();
        new BackStackRecord(activity.getSupportFragmentManager()).replace(container.getId(), settings).commit();
    }

    /** Clicks a menu entry, types into the dialog it opens and presses OK. */
    private void answer(int button, int field, String text) {
        // A button id of 0 skips the click and answers a dialog that is already open, as when the
        // password check leads straight into the new-password dialog.
        if (button != 0) {
            activity.findViewById(button).performClick();
        }
        // Robolectric's shadow keeps the most recently shown AlertDialog, so this is the dialog
        // opened by the click just before.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(field)).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs work posted by the OK handler, such as showing a lock page,
        // before the test inspects the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView lockList() {
        ViewGroup detail = activity.findViewById(R.id.setting_detail_container);
        // Returns null when the detail container is empty, which is how a rejected password shows
        // up in these tests.
        return detail.getChildCount() == 0 ? null : detail.getChildAt(0).findViewById(R.id.categoriesLockRecyclerView);
    }

    /** Row views sit in the list's scroller, one level down. */
    private static View rowView(RecyclerView list, int position) {
        return ((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getChildAt(position);
    }

    /**
     * Also asserts the row's name, so a change in row order fails here instead of toggling the
     * wrong category.
     */
    private static CompoundButton row(RecyclerView list, int position, String name) {
        View row = rowView(list, position);
        assertEquals(name, ((TextView) row.findViewById(R.id.categoryName)).getText().toString());
        return row.findViewById(R.id.categoryLockSwitch);
    }

    @Test
    public void vpnSwitchesPersistAndRestartTheVpn() {
        showSettings();
        SettingsFragment vpn = settings;
        ((CompoundButton) activity.findViewById(R.id.vpn_autostart_switch)).performClick();
        assertTrue(prefs.getBoolean("autostartVPN", false));
        // Both the fragment's vpnRunning flag and the running field of p5.o.i are checked after
        // autostart is switched on.
        assertTrue(vpn.vpnRunning && p5.o.i.running);

        // Changing the engine or the extra option stops the VPN and a worker starts it again.
        ((CompoundButton) activity.findViewById(R.id.vpn_alternative_switch)).performClick();
        assertTrue(prefs.getBoolean("useAlternativeVPN", false));
        // The restart happens on a worker, so the test polls until vpnRunning is set again rather
        // than asserting right away.
        StandIn.await(() -> vpn.vpnRunning);
        assertTrue(vpn.useAlternativeVpn && p5.o.i.running);
        ((CompoundButton) activity.findViewById(R.id.vpn_extra_switch)).performClick();
        assertTrue(prefs.getBoolean("", false));
        StandIn.await(() -> vpn.vpnRunning);
        assertTrue(vpn.extraVpnOption && p5.o.i.running);

        // A fresh fragment must show all three switches checked from the saved preferences.
        showSettings();
        assertTrue(((CompoundButton) activity.findViewById(R.id.vpn_autostart_switch)).isChecked());
        assertTrue(((CompoundButton) activity.findViewById(R.id.vpn_alternative_switch)).isChecked());
        assertTrue(((CompoundButton) activity.findViewById(R.id.vpn_extra_switch)).isChecked());
    }

    @Test
    public void changePasswordThenUnlockWithIt() {
        showSettings();
        // With no password stored, 0000 passes the current-password check, and the next answer
        // fills the new-password dialog that this opens.
        answer(R.id.settingsPasswordButton, R.id.unlockPassword, "0000");
        answer(0, R.id.newPassword, "4321");
        assertEquals("4321", prefs.getString("lockpassword", null));

        // The old password no longer opens a lock page; the new one does.
        answer(R.id.settingsLiveLockButton, R.id.unlockPassword, "0000");
        // A wrong password leaves the detail container empty.
        assertNull(lockList());
        answer(R.id.settingsLiveLockButton, R.id.unlockPassword, "4321");
        assertNotNull(lockList());

        // A new visit reads the stored password.
        showSettings();
        // The new fragment's password field holds the value stored by the change above.
        assertEquals("4321", settings.password);
    }

    @Test
    public void lockPagesWriteLockRows() {
        // Stores the password directly so each lock page can be opened without going through the
        // change flow.
        prefs.edit().putString("lockpassword", "1234").apply();
        showSettings();

        answer(R.id.settingsLiveLockButton, R.id.unlockPassword, "1234");
        CompoundButton news = row(lockList(), 0, "Notícias");
        news.performClick();
        // Switching on inserts a locked row for category 11; switching off, checked next, deletes
        // that row instead of storing it unlocked.
        assertTrue(db.lockedChannelCategoryDao().getOne(11).isLocked());
        news.performClick();
        assertNull(db.lockedChannelCategoryDao().getOne(11));
        // A click on the row flips its switch and locks too.
        rowView(lockList(), 0).performClick();
        assertTrue(news.isChecked());
        assertNotNull(db.lockedChannelCategoryDao().getOne(11));

        answer(R.id.settingsMovieLockButton, R.id.unlockPassword, "1234");
        // On the movie page, row 0 is the whole-catalogue switch, which is stored as a preference
        // flag, and categories start at row 1.
        row(lockList(), 0, activity.getString(R.string.settings_movies_catalogue)).performClick();
        assertTrue(prefs.getBoolean("moviesCatalogDisabled", false));
        row(lockList(), 1, "Ação").performClick();
        assertNotNull(db.lockedMovieCategoryDao().getOne(21));

        answer(R.id.settingsSeriesLockButton, R.id.unlockPassword, "1234");
        // The series page has no catalogue row, so Drama is row 0.
        row(lockList(), 0, "Drama").performClick();
        assertNotNull(db.lockedSeriesCategoryDao().getOne(31));

        // The lock state comes back on the next visit.
        answer(R.id.settingsMovieLockButton, R.id.unlockPassword, "1234");
        // Reopening the movie page rebuilds its rows from the stored flag and the movie lock
        // table.
        assertTrue(row(lockList(), 0, activity.getString(R.string.settings_movies_catalogue)).isChecked());
        assertTrue(row(lockList(), 1, "Ação").isChecked());
        // The channel lock set earlier in this test is still there after the other pages were
        // used.
        assertFalse(db.lockedChannelCategoryDao().getAll().isEmpty());
    }
}
