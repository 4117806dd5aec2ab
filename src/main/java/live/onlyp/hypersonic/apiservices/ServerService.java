/*
 * Fetches channel, movie and series category lists with Volley and gives a non-empty parsed array
 * to the caller's callback. Each get method posts a JSON body of credentials to an endpoint URL
 * and registers a pair of CategoryCallback objects. Those call the public on...Response and
 * on...Error methods, which forward to the private handlers. The public four-argument get starts
 * with isFirst true, and any failure on that attempt sends the same request once more with isFirst
 * false. A failure on the second attempt ends without calling the callback.
 */
package live.onlyp.hypersonic.apiservices;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import java.util.HashMap;

import live.onlyp.hypersonic.StaticLoader;
import live.onlyp.hypersonic.db.ChannelCategory;
import live.onlyp.hypersonic.db.MovieCategory;
import live.onlyp.hypersonic.db.SeriesCategory;
import live.onlyp.mltppdp.R;

import org.json.JSONException;
import org.json.JSONObject;

import strings.StringDecoder;
import strings.StringHasher;

public final class ServerService {

    /**
     * Success needs a status key whose value matches, an array under the decoded key, and at least
     * one element; then onSuccess runs and nothing else. On the first attempt, an empty array, a
     * missing or different status, or a JSONException each lead to getChCategories(..., false). On
     * the retry the same cases return quietly, so at most two requests go out per public call.
     */
    private static void handleChCategoriesResponse(VolleyCallback<ChannelCategory[]> callback, boolean isFirst, Context context, String username, String password, JSONObject response) {
        try {
            if (response.has("status") && response.getString("status").equals("")) {
                // Gson reads the array's JSON text again, this time into ChannelCategory objects
                // matched by field name.
                ChannelCategory[] categoryArray = new Gson().fromJson(response.getJSONArray(StringDecoder.decode(new byte[]{})).toString(), ChannelCategory[].class);
                if (categoryArray.length > 0) {
                    callback.onSuccess(categoryArray);
                    return;
                } else if (!isFirst) {
                    return;
                }
            } else if (!isFirst) {
                return;
            }
            // Reached only on the first attempt after a failed check; passing false keeps the
            // retry from looping.
            getChCategories(context, username, password, callback, false);
        } catch (JSONException e) {
            if (isFirst) {
                getChCategories(context, username, password, callback, false);
            }
        }
    }

    /**
     * Follows the same status, parse and retry rules as the channel handler, producing
     * MovieCategory objects and retrying through getMovieCategories.
     */
    private static void handleMovieCategoriesResponse(VolleyCallback<MovieCategory[]> callback, boolean isFirst, Context context, String username, String password, JSONObject response) {
        try {
            if (response.has("status") && response.getString("status").equals("")) {
                MovieCategory[] categoryArray = new Gson().fromJson(response.getJSONArray(StringDecoder.decode(new byte[]{})).toString(), MovieCategory[].class);
                if (categoryArray.length > 0) {
                    callback.onSuccess(categoryArray);
                    return;
                } else if (!isFirst) {
                    return;
                }
            } else if (!isFirst) {
                return;
            }
            getMovieCategories(context, username, password, callback, false);
        } catch (JSONException e) {
            if (isFirst) {
                getMovieCategories(context, username, password, callback, false);
            }
        }
    }

    /**
     * Follows the same status, parse and retry rules as the channel handler, producing
     * SeriesCategory objects and retrying through getSeriesCategories.
     */
    private static void handleSeriesCategoriesResponse(VolleyCallback<SeriesCategory[]> callback, boolean isFirst, Context context, String username, String password, JSONObject response) {
        try {
            if (response.has("status") && response.getString("status").equals("")) {
                SeriesCategory[] categoryArray = new Gson().fromJson(response.getJSONArray(StringDecoder.decode(new byte[]{})).toString(), SeriesCategory[].class);
                if (categoryArray.length > 0) {
                    callback.onSuccess(categoryArray);
                    return;
                } else if (!isFirst) {
                    return;
                }
            } else if (!isFirst) {
                return;
            }
            getSeriesCategories(context, username, password, callback, false);
        } catch (JSONException e) {
            if (isFirst) {
                getSeriesCategories(context, username, password, callback, false);
            }
        }
    }

    /**
     * A network or HTTP error triggers the one retry only on the first attempt, without looking at
     * the VolleyError; on the second attempt the callback is not called.
     */
    private static void handleChCategoriesError(boolean isFirst, Context context, String username, String password, VolleyCallback<ChannelCategory[]> callback, VolleyError error) {
        if (isFirst) {
            getChCategories(context, username, password, callback, false);
        }
    }

    /**
     * Retries movie categories once, on the first attempt only.
     */
    private static void handleMovieCategoriesError(boolean isFirst, Context context, String username, String password, VolleyCallback<MovieCategory[]> callback, VolleyError error) {
        if (isFirst) {
            getMovieCategories(context, username, password, callback, false);
        }
    }

    /**
     * Retries series categories once, on the first attempt only.
     */
    private static void handleSeriesCategoriesError(boolean isFirst, Context context, String username, String password, VolleyCallback<SeriesCategory[]> callback, VolleyError error) {
        if (isFirst) {
            getSeriesCategories(context, username, password, callback, false);
        }
    }

    /**
     * The entry point for callers; it starts the first attempt, so one retry remains available.
     */
    public static void getChCategories(Context context, String username, String password, VolleyCallback<ChannelCategory[]> callback) {
        getChCategories(context, username, password, callback, true);
    }

    /**
     * Each call builds a new RequestQueue from the context. The URL is the channel-category
     * endpoint from StaticLoader followed by the app_key string resource. Method 1 is Volley's
     * POST. Kinds 0 and 1 make CategoryCallback send the response and the error to the channel
     * handlers.
     */
    public static void getChCategories(Context context, String username, String password, VolleyCallback<ChannelCategory[]> callback, boolean isFirst) {
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        StringBuilder url = new StringBuilder();
        url.append(StaticLoader.SCACC());
        url.append(context.getResources().getString(R.string.app_key));
        HashMap<String, String> params = new HashMap<>();
        // The body holds a hash of the credentials, the username and the password. Example:
        // username "ab" and password "cd" are hashed as the one string "abcd".
        params.put(StringDecoder.decode(new byte[]{}), StringHasher.hash(username + password));
        params.put(StringDecoder.decode(new byte[]{}), username);
        params.put(StringDecoder.decode(new byte[]{}), password);
        JSONObject jsonObject = new JSONObject(params);
        requestQueue.add(new JsonObjectRequest(1, url.toString(), jsonObject,
                new CategoryCallback(callback, isFirst, context, username, password, 0),
                new CategoryCallback(isFirst, context, username, password, callback, 1)));
    }

    public static void getMovieCategories(Context context, String username, String password, VolleyCallback<MovieCategory[]> callback) {
        getMovieCategories(context, username, password, callback, true);
    }

    /**
     * Builds the same request as getChCategories against the movie-category endpoint; kinds 4 and
     * 5 reach the movie handlers through CategoryCallback's default branches.
     */
    public static void getMovieCategories(Context context, String username, String password, VolleyCallback<MovieCategory[]> callback, boolean isFirst) {
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        StringBuilder url = new StringBuilder();
        url.append(StaticLoader.SCAMC());
        url.append(context.getResources().getString(R.string.app_key));
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}), StringHasher.hash(username + password));
        params.put(StringDecoder.decode(new byte[]{}), username);
        params.put(StringDecoder.decode(new byte[]{}), password);
        JSONObject jsonObject = new JSONObject(params);
        requestQueue.add(new JsonObjectRequest(1, url.toString(), jsonObject,
                new CategoryCallback(callback, isFirst, context, username, password, 4),
                new CategoryCallback(isFirst, context, username, password, callback, 5)));
    }

    /**
     * These public bridges are what CategoryCallback calls; each passes its arguments unchanged to
     * the matching private handler.
     */
    public static void onSeriesCategoriesError(boolean isFirst, Context context, String username, String password, VolleyCallback<SeriesCategory[]> volleyCallback, VolleyError volleyError) {
        handleSeriesCategoriesError(isFirst, context, username, password, volleyCallback, volleyError);
    }

    public static void onChCategoriesResponse(VolleyCallback<ChannelCategory[]> volleyCallback, boolean isFirst, Context context, String username, String password, JSONObject response) {
        handleChCategoriesResponse(volleyCallback, isFirst, context, username, password, response);
    }

    public static void onMovieCategoriesResponse(VolleyCallback<MovieCategory[]> volleyCallback, boolean isFirst, Context context, String username, String password, JSONObject response) {
        handleMovieCategoriesResponse(volleyCallback, isFirst, context, username, password, response);
    }

    public static void onMovieCategoriesError(boolean isFirst, Context context, String username, String password, VolleyCallback<MovieCategory[]> volleyCallback, VolleyError volleyError) {
        handleMovieCategoriesError(isFirst, context, username, password, volleyCallback, volleyError);
    }

    public static void onSeriesCategoriesResponse(VolleyCallback<SeriesCategory[]> volleyCallback, boolean isFirst, Context context, String username, String password, JSONObject response) {
        handleSeriesCategoriesResponse(volleyCallback, isFirst, context, username, password, response);
    }

    public static void onChCategoriesError(boolean isFirst, Context context, String username, String password, VolleyCallback<ChannelCategory[]> volleyCallback, VolleyError volleyError) {
        handleChCategoriesError(isFirst, context, username, password, volleyCallback, volleyError);
    }

    public static void getSeriesCategories(Context context, String username, String password, VolleyCallback<SeriesCategory[]> callback) {
        getSeriesCategories(context, username, password, callback, true);
    }

    /**
     * Builds the same request against the series-category endpoint; kinds 2 and 3 select the
     * series handlers.
     */
    public static void getSeriesCategories(Context context, String username, String password, VolleyCallback<SeriesCategory[]> callback, boolean isFirst) {
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        StringBuilder url = new StringBuilder();
        url.append(StaticLoader.SCASC());
        url.append(context.getResources().getString(R.string.app_key));
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}), StringHasher.hash(username + password));
        params.put(StringDecoder.decode(new byte[]{}), username);
        params.put(StringDecoder.decode(new byte[]{}), password);
        JSONObject jsonObject = new JSONObject(params);
        requestQueue.add(new JsonObjectRequest(1, url.toString(), jsonObject,
                new CategoryCallback(callback, isFirst, context, username, password, 2),
                new CategoryCallback(isFirst, context, username, password, callback, 3)));
    }
}
