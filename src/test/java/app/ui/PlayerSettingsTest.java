/*
 * Mounts the player settings fragment in a bare activity under Robolectric and toggles its
 * switches. It then checks the boolean flags stored in preferences, and the checked states that a
 * new fragment instance shows when it replaces the first.
 */
package app.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import live.onlyp.mltppdp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The player settings page: its switches are kept in prefs and shown again on the next visit. */
@RunWith(RobolectricTestRunner.class)
public class PlayerSettingsTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own activity, preferences
     * handle and container.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private final SharedPreferences prefs = activity.getSharedPreferences("IPTVHypersonicData", 0);
    private final FrameLayout container = new FrameLayout(activity);

    /**
     * The container gets an id and becomes the content view only on the first call; later calls
     * replace the fragment in that same container and return its first child as the page to read
     * switches from.
     */
    private View show(Fragment fragment) {
        if (container.getId() == View.NO_ID) {
            container.setId(View.generateViewId());
            activity.setContentView(container);
        }
        new BackStackRecord(activity.getSupportFragmentManager()).replace(container.getId(), fragment).commit();
        return container.getChildAt(0);
    }

    private static CompoundButton sw(View page, int id) {
        return (CompoundButton) page.findViewById(id);
    }

    @Test
    public void playerSwitchesPersist() {
        View page = show(new PlayerSettingsFragment());
        sw(page, R.id.litemode_switch).performClick();
        sw(page, R.id.external_player_switch).performClick();
        sw(page, R.id.use_def_audio).performClick();
        sw(page, R.id.alternative_channelselector_switch).performClick();
        assertTrue(prefs.getBoolean("liteMode", false));
        assertTrue(prefs.getBoolean("externalPlayer", false));
        assertTrue(prefs.getBoolean("useDefAudio", false));
        assertTrue(prefs.getBoolean("alternativeChannelSelector", false));
        assertFalse(sw(page, R.id.use_exo_switch).isChecked());

        // The internal-player switch turns the external one back off.
        sw(page, R.id.use_exo_switch).performClick();
        // The default here is true, so this passes only if false was actually stored, not if the
        // key were missing.
        assertFalse(prefs.getBoolean("externalPlayer", true));

        // A fresh fragment instance replaces the old one, so the checked states below have to come
        // from preferences and not from the previous views.
        page = show(new PlayerSettingsFragment());
        assertTrue(sw(page, R.id.litemode_switch).isChecked());
        assertFalse(sw(page, R.id.external_player_switch).isChecked());
        assertTrue(sw(page, R.id.use_exo_switch).isChecked());
        assertTrue(sw(page, R.id.alternative_channelselector_switch).isChecked());
    }
}
