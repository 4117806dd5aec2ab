/*
 * A Retrofit interface for the player API, with one GET per content type, the action fixed in the
 * path, and the credentials added as query parameters.
 */
package live.onlyp.hypersonic.apiservices;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface XtreamService {
    /**
     * Example: getChannels("u", "p") requests
     * player_api.php?action=get_live_streams&username=u&password=p relative to the base URL, and
     * the JSON array becomes a List<ChannelAPI>.
     */
    @Retry
    @GET("player_api.php?action=get_live_streams")
    Call<List<ChannelAPI>> getChannels(
            @Query("username") String username,
            @Query("password") String password
    );

    @Retry
    @GET("player_api.php?action=get_vod_streams")
    Call<List<MovieAPI>> getMovies(
            @Query("username") String username,
            @Query("password") String password
    );

    @Retry
    @GET("player_api.php?action=get_series")
    Call<List<SeriesAPI>> getSeries(
            @Query("username") String username,
            @Query("password") String password
    );

    /**
     * series_id is sent as a string query parameter; the body maps to SeriesResponseAPI, whose
     * episode map is keyed by season.
     */
    @Retry
    @GET("player_api.php?action=get_series_info")
    Call<SeriesResponseAPI> getSeriesInfo(
            @Query("username") String username,
            @Query("password") String password,
            @Query("series_id") String series_id
    );

}
