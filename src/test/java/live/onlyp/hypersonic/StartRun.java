/*
 * Walks the app's screens one after another. It builds each activity, runs the looper for three
 * seconds, saves the drawn window as a PNG, then builds whatever activity was started next, and
 * stops when none was. On the login screen it types the demo account, presses login and saves a
 * second picture. The screen counter numbers the files in the order the screens appeared.
 */
package live.onlyp.hypersonic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import java.io.FileOutputStream;

import keystore.AndroidKeyStoreProvider;
import live.onlyp.mltppdp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches LoadingActivity as the launcher would, lets the flow run against the stand-in
 * servers, prints each activity shown and saves a screenshot of each screen under target/.
 * Run it with the command in the README (it is not part of the test suite).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land")
public class StartRun {
    /**
     * Shared across show calls and incremented before use, so the first file is numbered 1.
     */
    private int screen;

    @Test
    public void start() throws Exception {
        AndroidKeyStoreProvider.install();
        StandIn.base();
        Activity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        while (activity != null) {
            StandIn.idle(3000);
            show(activity);
            if (activity instanceof LoginActivity) {
                ((EditText) activity.findViewById(R.id.inputField)).setText("demo");
                ((EditText) activity.findViewById(R.id.passwordField)).setText("demo-pass");
                activity.findViewById(R.id.loginButton).performClick();
                StandIn.idle(3000);
                show(activity);
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            // The next activity is built from the captured Intent's class name and that same
            // Intent, so its extras reach it. A null Intent ends the loop.
            activity = next == null ? null : (Activity) Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private void show(Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        String file = "target/start-" + (++screen) + "-" + name + ".png";
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which the configured w960dp-h540dp
        // landscape qualifiers set. Native graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Also flags an activity that has already called finish.
        System.out.println("Shown: " + name + (activity.isFinishing() ? " (finishing)" : "") + " -> " + file);
    }
}
