package live.onlyp.hypersonic.apiservices;

public class ChannelAPI {
    private int num;
    private String name;
    private int stream_id;
    private String stream_icon;
    private String epg_channel_id;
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

    public String getEpg_channel_id() {
        return this.epg_channel_id;
    }

    public String getCategory_id() {
        return this.category_id;
    }
}
