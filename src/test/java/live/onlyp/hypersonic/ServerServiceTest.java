/*
 * Calls the three category requests with a refused password and checks that each is sent exactly
 * twice and never leaves a result. Counts come from the StandIn log, read before and after, so
 * lines from earlier tests do not change them.
 */
package live.onlyp.hypersonic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.util.concurrent.atomic.AtomicReference;

import live.onlyp.hypersonic.apiservices.ServerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServerServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Starts the StandIn servers if their port is closed; the returned address is not needed
        // here.
        StandIn.base();
    }

    @Test
    public void refusedRequestIsRetriedOnceForEachKind() throws Exception {
        String[] kinds = {"categories/channels/", "categories/movies/", "categories/series/"};
        long[] before = new long[3];
        for (int i = 0; i < 3; i++) {
            // Baseline, for each path, of the logged lines that also contain the quoted password.
            before[i] = StandIn.requests(kinds[i], "\"wrong\"");
        }
        AtomicReference<Object> result = new AtomicReference<>();
        ServerService.getChCategories(context, "demo", "wrong", result::set);
        ServerService.getMovieCategories(context, "demo", "wrong", result::set);
        ServerService.getSeriesCategories(context, "demo", "wrong", result::set);
        // Waits until every path shows at least two new lines. An exception while the log is read
        // counts as not yet.
        StandIn.await(() -> {
            try {
                for (int i = 0; i < 3; i++) {
                    if (StandIn.requests(kinds[i], "\"wrong\"") < before[i] + 2) {
                        return false;
                    }
                }
                return true;
            } catch (Exception e) {
                return false;
            }
        });
        // A further 500 ms of looper time lets a third attempt, if one were sent, reach the log
        // before the exact count is checked.
        StandIn.idle(500);

        for (int i = 0; i < 3; i++) {
            assertEquals(kinds[i], before[i] + 2, StandIn.requests(kinds[i], "\"wrong\""));
        }
        // None of the three callbacks left a non-null value in result.
        assertNull(result.get());
    }
}
