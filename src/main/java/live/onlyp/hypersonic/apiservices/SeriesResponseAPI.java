/*
 * A Gson model for a series-info response, mapping the JSON "episodes" object to a map from each
 * season key to that season's episode list.
 */
package live.onlyp.hypersonic.apiservices;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

public class SeriesResponseAPI {
    @SerializedName("episodes")
    private HashMap<String, List<SeriesEpisodeAPI>> seasons;

    public HashMap<String, List<SeriesEpisodeAPI>> getSeasons() {
        return this.seasons;
    }

    public void setSeasons(HashMap<String, List<SeriesEpisodeAPI>> seasons) {
        this.seasons = seasons;
    }
}
