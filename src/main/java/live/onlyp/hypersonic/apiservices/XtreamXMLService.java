/*
 * A Retrofit interface that fetches xmltv.php with the username and password as query parameters,
 * converting the response into an EpgAPI.
 */
package live.onlyp.hypersonic.apiservices;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface XtreamXMLService {
    @Retry
    @GET("xmltv.php")
    Call<EpgAPI> getEpg(
            @Query("username") String username,
            @Query("password") String password
    );
}
