/*
 * A plain Gson model for one series entry, with each field filled from the JSON key of the same
 * name and exposed through getters and setters. Field names must match the JSON keys exactly, so
 * renaming a field changes which key Gson reads. Only backdrop_path has custom handling: its
 * nested deserializer turns an empty string into null, so a "" sent where a list is expected does
 * not stop the parse.
 */
package live.onlyp.hypersonic.apiservices;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.annotations.JsonAdapter;

import java.lang.reflect.Type;
import java.util.List;

public class SeriesAPI {
    private String category_id;
    private String cover;
    private String episode_run_time;
    private String genre;
    private String last_modified;
    private String name;
    private String plot;
    private String rating;
    /**
     * Parsed as a float, separate from the string rating above; Gson rejects a non-numeric value
     * here.
     */
    private float rating_5based;
    private String releaseDate;
    private String youtube_trailer;
    private int num;
    /**
     * A JSON array of strings becomes a list; an empty string, through the adapter below, or a
     * missing key leaves null.
     */
    @JsonAdapter(SeriesAPI.EmptyStringAsNullTypeAdapter.class)
    private List<String> backdrop_path;
    private String cast;

    public List<String> getBackdrop_path() {
        return this.backdrop_path;
    }

    public String getCast() {
        return this.cast;
    }

    public String getCategory_id() {
        return this.category_id;
    }

    public String getCover() {
        return this.cover;
    }

    public String getDirector() {
        return this.director;
    }

    /**
     * Declared after its getter; Gson binds by field name, so declaration order has no effect on
     * parsing.
     */
    private String director;

    public String getEpisode_run_time() {
        return this.episode_run_time;
    }

    public String getGenre() {
        return this.genre;
    }

    public String getLast_modified() {
        return this.last_modified;
    }

    public String getName() {
        return this.name;
    }

    public int getNum() {
        return this.num;
    }

    public String getPlot() {
        return this.plot;
    }

    public String getRating() {
        return this.rating;
    }

    public float getRating_5based() {
        return this.rating_5based;
    }

    public String getReleaseDate() {
        return this.releaseDate;
    }

    public int getSeries_id() {
        return this.series_id;
    }

    public String getYoutube_trailer() {
        return this.youtube_trailer;
    }

    public void setBackdrop_path(List<String> backdrop_path) {
        this.backdrop_path = backdrop_path;
    }

    public void setCast(String cast) {
        this.cast = cast;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setEpisode_run_time(String episode_run_time) {
        this.episode_run_time = episode_run_time;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setLast_modified(String last_modified) {
        this.last_modified = last_modified;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPlot(String plot) {
        this.plot = plot;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setRating_5based(float rating_5based) {
        this.rating_5based = rating_5based;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setSeries_id(int series_id) {
        this.series_id = series_id;
    }

    public void setYoutube_trailer(String youtube_trailer) {
        this.youtube_trailer = youtube_trailer;
    }

    /**
     * Held as an int, while XtreamService.getSeriesInfo takes the id as a String, so callers
     * convert it before the request.
     */
    private int series_id;

    public static final class EmptyStringAsNullTypeAdapter<T> implements JsonDeserializer<T> {

        private EmptyStringAsNullTypeAdapter() {
        }

        @Override
        public T deserialize(JsonElement element, Type type, JsonDeserializationContext deserializer) throws JsonParseException {
            // Example: "backdrop_path": "" is a string primitive with empty text, so it returns
            // null. "backdrop_path": ["a.jpg"] is an array, fails the first check and is
            // deserialized normally. A non-empty string or a number also falls through.
            if (element.isJsonPrimitive()) {
                JsonPrimitive primitive = element.getAsJsonPrimitive();
                if (primitive.isString()) {
                    String value = primitive.getAsString();
                    if (value.isEmpty()) {
                        return null;
                    }
                }
            }
            // Delegates to the context with the field's declared type, here List<String>.
            return deserializer.deserialize(element, type);
        }
    }
}
