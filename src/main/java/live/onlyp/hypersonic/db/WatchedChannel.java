/*
 * Plain holder for one watched-channel row: a stream id, a timestamp and a profile number.
 * WatchedChannelDao_Impl fills it from query results and binds its fields into its insert
 * statement.
 */
package live.onlyp.hypersonic.db;

public class WatchedChannel {
	public static final String CHANNEL_TOKEN = "V2vC*Sgr2GWbX!*wdXLVFv";
	private int streamId;
	private long timestamp;
	private int profile;
	
	public int getStreamId() {
		return streamId;
	}
	public void setStreamId(int streamId) {
		this.streamId = streamId;
	}
	
	public long getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	
	public int getProfile() {
		return profile;
	}
	public void setProfile(int profile) {
		this.profile = profile;
	}
}
