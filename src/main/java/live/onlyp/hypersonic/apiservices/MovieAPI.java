package live.onlyp.hypersonic.apiservices;

public class MovieAPI {
    private int num;
    private String name;
    private int stream_id;
    private String stream_icon;
    private String container_extension;
    private String category_id;
    private float rating_5based;
    private String added;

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

    public String getContainer_extension() {
        return this.container_extension;
    }

    public String getCategory_id() {
        return this.category_id;
    }

    public float getRating_5based() {
        return this.rating_5based;
    }

    public String getAdded() {
        return this.added;
    }
}
