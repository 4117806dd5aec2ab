/*
 * Wraps a Retrofit client for the TMDB service and looks up media information by title with a
 * blocking call.
 */
package live.onlyp.hypersonic.apiservices;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import live.onlyp.hypersonic.StaticLoader;
import strings.StringDecoder;

public class TMDBAPI {
    public TMDBService tmdbService;
    public Retrofit retrofit;

    /**
     * Builds the client once per instance, with the base URL from StaticLoader and Gson for body
     * conversion.
     */
    public TMDBAPI(){
        retrofit = new Retrofit.Builder()
                .baseUrl(StaticLoader.TMDB())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        tmdbService = retrofit.create(TMDBService.class);
    }

    /**
     * execute() blocks the calling thread, so this must run off Android's main thread. It returns
     * the parsed body on success, null when Retrofit reports a non-2xx response, or the empty
     * object made here when the call throws.
     */
    public TMDBResponseAPI getMediaInfo(String title){
        Call<TMDBResponseAPI> responseCall = tmdbService.getMediaInfo(title);
        TMDBResponseAPI response = new TMDBResponseAPI();

        try {
            response = responseCall.execute().body();
            return response;
        } catch (Exception e) {
            return response;
        }
    }
}
