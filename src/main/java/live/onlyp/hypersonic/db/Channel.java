/*
 * Holds one live TV channel in memory: its identifiers, display name, logo address, guide id,
 * category and favorite flag, plus a guide snapshot of the current program and the three after it.
 * Every field is plain state behind a getter and setter with no validation, so nulls and zeros
 * pass through unchanged. Channels sort by name through compareTo, and instances can be written
 * with Java serialization because the class and its Date fields are Serializable. toString joins
 * decoded labels with each field value.
 */
package live.onlyp.hypersonic.db;

import java.io.Serializable;
import java.util.Date;

import strings.StringDecoder;

/**
 * Implementing Comparable<Channel> lets a List<Channel> be sorted with Collections.sort without a
 * separate comparator.
 */
public class Channel implements Serializable, Comparable<Channel> {

	public static final String EMPTY_STRING = "";

	private int id;
	private int num;
	private String name;
	private int streamId;
	private String logoUrl;
	private String epgId;
	private int categoryId;
	/**
	 * Defaults to false for a new Channel and changes only through setFavorite; nothing here reads
	 * it from the database.
	 */
	private boolean favorite;

	// EPG
	private String currentProgramTitle;
	/**
	 * The guide snapshot is four fixed slots (current, next, next 2, next 3), each with title,
	 * description, start and stop; any of them stays null until its setter is called, and nothing
	 * checks that start precedes stop or that the slots are in time order.
	 */
	private String currentProgramDescription;
	/**
	 * Date is mutable and the getters hand back this same instance, so a caller that modifies a
	 * returned Date changes this channel's guide data as well.
	 */
	private Date currentProgramStart;
	private Date currentProgramStop;
	private String nextProgramTitle;
	private String nextProgramDescription;
	private Date nextProgramStart;
	private Date nextProgramStop;
	private String nextProgram2Title;
	private String nextProgram2Description;
	private Date nextProgram2Start;
	private Date nextProgram2Stop;
	private String nextProgram3Title;
	private String nextProgram3Description;
	private Date nextProgram3Start;
	private Date nextProgram3Stop;

	/**
	 * Orders channels by name alone using String.compareTo, which is case-sensitive and compares
	 * UTF-16 code units, so "BBC" sorts before "abc" because 'B' (66) is below 'a' (97). Two
	 * channels with equal names compare as 0 even if every other field differs, and a null name on
	 * either side throws NullPointerException.
	 */
	@Override
	public int compareTo(Channel c) {
		return this.getName().compareTo(c.getName());
	}

	public int getCategoryId() {
		return categoryId;
	}

	public String getCurrentProgramDescription() {
		return currentProgramDescription;
	}

	public Date getCurrentProgramStart() {
		return currentProgramStart;
	}

	public Date getCurrentProgramStop() {
		return currentProgramStop;
	}

	public String getCurrentProgramTitle() {
		return currentProgramTitle;
	}

	public String getEpgId() {
		return epgId;
	}

	public int getId() {
		return id;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public String getName() {
		return name;
	}

	public String getNextProgram2Description() {
		return nextProgram2Description;
	}

	public Date getNextProgram2Start() {
		return nextProgram2Start;
	}

	public Date getNextProgram2Stop() {
		return nextProgram2Stop;
	}

	public String getNextProgram2Title() {
		return nextProgram2Title;
	}

	public String getNextProgram3Description() {
		return nextProgram3Description;
	}

	public Date getNextProgram3Start() {
		return nextProgram3Start;
	}

	public Date getNextProgram3Stop() {
		return nextProgram3Stop;
	}

	public String getNextProgram3Title() {
		return nextProgram3Title;
	}

	public String getNextProgramDescription() {
		return nextProgramDescription;
	}

	public Date getNextProgramStart() {
		return nextProgramStart;
	}

	public Date getNextProgramStop() {
		return nextProgramStop;
	}

	public String getNextProgramTitle() {
		return nextProgramTitle;
	}

	public int getNum() {
		return num;
	}

	public int getStreamId() {
		return streamId;
	}

	public boolean isFavorite() {
		return favorite;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public void setCurrentProgramDescription(String currentProgramDescription) {
		this.currentProgramDescription = currentProgramDescription;
	}

	public void setCurrentProgramStart(Date currentProgramStart) {
		this.currentProgramStart = currentProgramStart;
	}

	public void setCurrentProgramStop(Date currentProgramStop) {
		this.currentProgramStop = currentProgramStop;
	}

	public void setCurrentProgramTitle(String currentProgramTitle) {
		this.currentProgramTitle = currentProgramTitle;
	}

	public void setEpgId(String epgId) {
		this.epgId = epgId;
	}

	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNextProgram2Description(String nextProgram2Description) {
		this.nextProgram2Description = nextProgram2Description;
	}

	public void setNextProgram2Start(Date nextProgram2Start) {
		this.nextProgram2Start = nextProgram2Start;
	}

	public void setNextProgram2Stop(Date nextProgram2Stop) {
		this.nextProgram2Stop = nextProgram2Stop;
	}

	public void setNextProgram2Title(String nextProgram2Title) {
		this.nextProgram2Title = nextProgram2Title;
	}

	public void setNextProgram3Description(String nextProgram3Description) {
		this.nextProgram3Description = nextProgram3Description;
	}

	public void setNextProgram3Start(Date nextProgram3Start) {
		this.nextProgram3Start = nextProgram3Start;
	}

	public void setNextProgram3Stop(Date nextProgram3Stop) {
		this.nextProgram3Stop = nextProgram3Stop;
	}

	public void setNextProgram3Title(String nextProgram3Title) {
		this.nextProgram3Title = nextProgram3Title;
	}

	public void setNextProgramDescription(String nextProgramDescription) {
		this.nextProgramDescription = nextProgramDescription;
	}

	public void setNextProgramStart(Date nextProgramStart) {
		this.nextProgramStart = nextProgramStart;
	}

	public void setNextProgramStop(Date nextProgramStop) {
		this.nextProgramStop = nextProgramStop;
	}

	public void setNextProgramTitle(String nextProgramTitle) {
		this.nextProgramTitle = nextProgramTitle;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setStreamId(int streamId) {
		this.streamId = streamId;
	}

	/**
	 * Builds the text by concatenating, in field order, one StringDecoder.decode result before
	 * each field; string fields get a trailing single quote and the whole ends with a closing
	 * brace. Null fields appear as "null", Dates appear through Date.toString, and every decode
	 * call runs again on each invocation.
	 */
	@Override
	public String toString() {
		return StringDecoder.decode(new byte[]{}) +
			StringDecoder.decode(new byte[]{}) + id +
			StringDecoder.decode(new byte[]{}) + num +
			StringDecoder.decode(new byte[]{}) + name + '\'' +
			StringDecoder.decode(new byte[]{}) + streamId +
			StringDecoder.decode(new byte[]{}) + logoUrl + '\'' +
			StringDecoder.decode(new byte[]{}) + epgId + '\'' +
			StringDecoder.decode(new byte[]{}) + categoryId +
			StringDecoder.decode(new byte[]{}) + currentProgramTitle + '\'' +
			StringDecoder.decode(new byte[]{}) + currentProgramDescription + '\'' +
			StringDecoder.decode(new byte[]{}) + currentProgramStart +
			StringDecoder.decode(new byte[]{}) + currentProgramStop +
			StringDecoder.decode(new byte[]{}) + nextProgramTitle + '\'' +
			StringDecoder.decode(new byte[]{}) + nextProgramDescription + '\'' +
			StringDecoder.decode(new byte[]{}) + nextProgramStart +
			StringDecoder.decode(new byte[]{}) + nextProgramStop +
			StringDecoder.decode(new byte[]{}) + nextProgram2Title + '\'' +
			StringDecoder.decode(new byte[]{}) + nextProgram2Description + '\'' +
			StringDecoder.decode(new byte[]{}) + nextProgram2Start +
			StringDecoder.decode(new byte[]{}) + nextProgram2Stop +
			StringDecoder.decode(new byte[]{}) + nextProgram3Title + '\'' +
			StringDecoder.decode(new byte[]{}) + nextProgram3Description + '\'' +
			StringDecoder.decode(new byte[]{}) + nextProgram3Start +
			StringDecoder.decode(new byte[]{}) + nextProgram3Stop +
			'}';
	}

}
