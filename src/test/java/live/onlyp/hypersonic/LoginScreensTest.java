/*
 * Tests LoadingActivity and LoginActivity against StandIn's server and counts recorded requests by
 * text to prove what was sent. A refused account check ends on the retry button, and confirming
 * the retry dialog sends the check again. An unreachable address, set through StaticLoader's
 * private settings, also ends on the retry button. A complete login form is posted, hidden and
 * then shown again with a toast, while a form with one empty field sends nothing.
 */
package live.onlyp.hypersonic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import java.lang.reflect.Field;
import java.util.Properties;

import keystore.AndroidKeyStoreProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {
    @Before
    public void setUp() throws Exception {
        AndroidKeyStoreProvider.install();
        // Called before any activity is built; its return value is unused.
        StandIn.base();
    }

    /**
     * Wraps the checked IOException so the count can be read inside an await lambda.
     */
    private static long sent(String text) {
        try {
            return StandIn.requests(text);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void launchSendsTheAccountCheckAndShowsTheRefusal() throws Exception {
        long sent = StandIn.requests("/backend/account/");
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        StandIn.await(() -> activity.retryButton.getVisibility() == View.VISIBLE);

        assertEquals(sent + 1, StandIn.requests("/backend/account/"));
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        // A refused check starts no other screen.
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.retryButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the second request and for the retry button to reappear.
        StandIn.await(() -> sent("/backend/account/") == sent + 2 && activity.retryButton.getVisibility() == View.VISIBLE);
        assertEquals(sent + 2, StandIn.requests("/backend/account/"));
    }

    // A check that gets no answer at all (server out of reach) also ends on the retry button
    @Test
    public void anUnreachableServerShowsTheRetryButton() throws Exception {
        // settings is a private static Properties, read by reflection; the finally block restores
        // SCAA so later tests use the original address.
        Field field = StaticLoader.class.getDeclaredField("settings");
        field.setAccessible(true);
        Properties settings = (Properties) field.get(null);
        String address = settings.getProperty("SCAA");
        // Port 1 on loopback gives a check that gets no answer.
        settings.setProperty("SCAA", "http://127.0.0.1:1/");
        try {
            LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
            StandIn.await(() -> activity.retryButton.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, activity.retryButton.getVisibility());
        } finally {
            settings.setProperty("SCAA", address);
        }
    }

    @Test
    public void loginSendsTheFormAndShowsTheFailure() throws Exception {
        // The form is matched as a JSON fragment within the recorded request text.
        String form = "\"username\":\"demo\",\"password\":\"demo-pass\"";
        long sent = StandIn.requests(form);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.inputField.setText("demo");
        activity.passwordField.setText("demo-pass");
        activity.loginButton.performClick();
        // The form is hidden at once on click, before any answer arrives.
        assertEquals(View.GONE, activity.loginForm.getVisibility());
        StandIn.await(() -> activity.loginForm.getVisibility() == View.VISIBLE);

        assertEquals(sent + 1, StandIn.requests(form));
        assertNotNull(ShadowToast.getLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anEmptyFieldSendsNothing() throws Exception {
        long sent = StandIn.requests("/backend/login/");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.inputField.setText("demo");
        activity.loginButton.performClick();
        // Gives any request time to go out before the count is taken.
        StandIn.idle(300);

        assertEquals(View.VISIBLE, activity.loginForm.getVisibility());
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals(sent, StandIn.requests("/backend/login/"));
    }
}
