/*
 * Gson maps the JSON keys straight onto these snake_case fields by reflection, so renaming a field
 * stops it being filled unless it is annotated.
 */
package live.onlyp.hypersonic.apiservices;

/** The fields the panel gives every live and film stream. */
public class StreamAPI {
    private int num;
    private String name;
    private int stream_id;
    private String stream_icon;
    private String category_id;

    public int getNum() {
        return this.num;
    }

    public String getName() {
        return this.name;
    }

    public int getStream_id() {
        return this.stream_id;
    }

    public String getStream_icon() {
        return this.stream_icon;
    }

    public String getCategory_id() {
        return this.category_id;
    }
}
