/*
 * Gson model of a live stream: the shared stream fields plus epg_channel_id.
 */
package live.onlyp.hypersonic.apiservices;

public class ChannelAPI extends StreamAPI {
    private String epg_channel_id;

    public String getEpg_channel_id() {
        return this.epg_channel_id;
    }
}
