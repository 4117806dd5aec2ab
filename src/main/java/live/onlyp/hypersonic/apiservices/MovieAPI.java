/*
 * Gson model of a film stream: the shared stream fields plus the container extension, a five-point
 * rating and the added time as text.
 */
package live.onlyp.hypersonic.apiservices;

public class MovieAPI extends StreamAPI {
    private String container_extension;
    private float rating_5based;
    private String added;

    public String getContainer_extension() {
        return this.container_extension;
    }

    public float getRating_5based() {
        return this.rating_5based;
    }

    public String getAdded() {
        return this.added;
    }
}
