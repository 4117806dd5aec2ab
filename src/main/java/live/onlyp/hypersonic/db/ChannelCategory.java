package live.onlyp.hypersonic.db;

/**
 * Row type for the channel_categories table, also read by Gson from the backend's category array.
 */
public class ChannelCategory extends Category {
}
