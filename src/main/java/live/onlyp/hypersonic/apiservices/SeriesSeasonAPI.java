/*
 * A Gson model holding one list of episodes, read from an "episodes" key.
 */
package live.onlyp.hypersonic.apiservices;

import java.util.List;

public class SeriesSeasonAPI {

    private List<SeriesEpisodeAPI> episodes;

    public List<SeriesEpisodeAPI> getEpisodes() {
        return this.episodes;
    }

    public void setEpisodes(List<SeriesEpisodeAPI> episodes) {
        this.episodes = episodes;
    }
}
