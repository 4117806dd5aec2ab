package live.onlyp.hypersonic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import live.onlyp.hypersonic.apiservices.TMDBAPI;
import live.onlyp.hypersonic.apiservices.TMDBEntry;
import live.onlyp.hypersonic.apiservices.TMDBResponseAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TMDBAPITest {

    @Test
    public void looksUpFilmByName() throws Exception {
        StandIn.base();
        TMDBResponseAPI response = new TMDBAPI().getMediaInfo("Night Train");
        assertEquals(1, response.getTotal_results());
        TMDBEntry entry = response.getResults().get(0);
        assertEquals("Strangers meet on a night train.", entry.getOverview());
        assertEquals("Thriller", entry.getGenre());
        assertEquals(6.1f, entry.getVote_average(), 0.001);
        assertEquals("/poster.png", entry.getPoster_path());
        assertNull(entry.getBackdrop_path());
    }
}
