package live.onlyp.hypersonic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import live.onlyp.hypersonic.apiservices.ChannelAPI;
import live.onlyp.hypersonic.apiservices.EpgAPIEntry;
import live.onlyp.hypersonic.apiservices.MovieAPI;
import live.onlyp.hypersonic.apiservices.SeriesAPI;
import live.onlyp.hypersonic.apiservices.SeriesEpisodeAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XtreamAPITest {
    private XtreamAPI api;

    @Before
    public void setUp() throws Exception {
        api = new XtreamAPI(StandIn.base(), "demo", "demo-pass");
    }

    @Test
    public void fetchesChannels() throws Exception {
        List<ChannelAPI> channels = api.getChannels();
        assertEquals(3, channels.size());
        ChannelAPI first = channels.get(0);
        assertEquals("News One", first.getName());
        assertEquals(101, first.getStream_id());
        assertEquals("news.one", first.getEpg_channel_id());
        assertEquals("10", first.getCategory_id());
        assertNull(channels.get(2).getName());
    }

    @Test
    public void fetchesMovies() throws Exception {
        MovieAPI movie = api.getMovies().get(1);
        assertEquals("Night Train", movie.getName());
        assertEquals("mkv", movie.getContainer_extension());
        assertEquals(3.0f, movie.getRating_5based(), 0);
        assertEquals("1700100000", movie.getAdded());
    }

    @Test
    public void fetchesSeries() throws Exception {
        SeriesAPI series = api.getSeries().get(0);
        assertEquals("Coastline", series.getName());
        assertEquals(301, series.getSeries_id());
        assertEquals("2020-05-01", series.getReleaseDate());
        assertEquals(1, series.getBackdrop_path().size());
    }

    @Test
    public void fetchesSeriesInfoBySeason() throws Exception {
        Map<String, List<SeriesEpisodeAPI>> seasons = api.getSeriesInfo(301).getSeasons();
        List<SeriesEpisodeAPI> first = seasons.get("1");
        assertEquals(2, first.size());
        assertEquals("3011", first.get(0).getId());
        assertEquals("Coastline S01E01", first.get(0).getTitle());
        assertEquals(StandIn.base() + "tmdb/images/w1920/poster.png", first.get(0).getInfo().getMovie_image());
        assertEquals(1, seasons.get("2").size());
    }

    @Test
    public void readsXmltvProgrammes() throws Exception {
        List<EpgAPIEntry> programme = api.getEpg().getProgramme();
        assertEquals(3, programme.size());
        EpgAPIEntry first = programme.get(0);
        assertEquals("news.one", first.getChannelId());
        assertEquals("Midday News", first.getTitle());
        assertEquals("Headlines at noon.", first.getDescription());
        long age = System.currentTimeMillis() - first.getStartAsDate().getTime();
        assertTrue(age >= 0 && age < 3660000);
        assertEquals(3600000, first.getStopAsDate().getTime() - first.getStartAsDate().getTime());
        assertNull(programme.get(1).getDescription());
        assertEquals("", programme.get(2).getTitle());
    }
}
