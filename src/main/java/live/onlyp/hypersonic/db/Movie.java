/*
 * Serializable record of one movie: ids, name, cover, category, added date, rating, container
 * extension and number, held in private fields behind getters and setters. Setters store values as
 * given with no checks. getClearName is the one method that computes anything: it builds a cleaned
 * copy of the name by running it through a chain of regular-expression replacements and leaves the
 * stored name unchanged.
 */
package live.onlyp.hypersonic.db;

import java.io.Serializable;
import java.util.Date;

import strings.StringDecoder;

/**
 * Java serialization writes every field, so any new field must also be serializable or marked
 * transient; the Date and String fields already are.
 */
public class Movie implements Serializable {
	private int id;
	private int streamId;
	private String name;
	private String cover;
	private int categoryId;
	/**
	 * Holds the caller's Date object as given. Changing that object later also changes what
	 * getAdded returns.
	 */
	private Date added;
	private float rating;
	private String containerExtension;
	private int num;

	public static final String EMPTY_STRING = "";

	public Date getAdded() {
		return added;
	}

	public int getCategoryId() {
		return categoryId;
	}

	/**
	 * Each replaceAll runs on the result of the one before, so reordering the pairs can change the
	 * output. Each pattern and replacement comes from StringDecoder.decode. replaceAll reads its
	 * first argument as a regular expression, and in the second a dollar sign or backslash has
	 * special meaning, so edits must follow those rules. Throws NullPointerException if name was
	 * never set.
	 */
	public String getClearName() {
		return name.replaceAll(StringDecoder.decode(new byte[]{}),
				StringDecoder.decode(new byte[]{}))
				.replaceAll(StringDecoder.decode(new byte[]{}),
				StringDecoder.decode(new byte[]{}))
				.replaceAll(StringDecoder.decode(new byte[]{}),
				StringDecoder.decode(new byte[]{}))
				.replaceAll(StringDecoder.decode(new byte[]{}),
				StringDecoder.decode(new byte[]{}))
				.replaceAll(StringDecoder.decode(new byte[]{}),
				StringDecoder.decode(new byte[]{}))
				.replaceAll(StringDecoder.decode(new byte[]{}),
				StringDecoder.decode(new byte[]{}))
				.replaceAll(StringDecoder.decode(new byte[]{}),
				StringDecoder.decode(new byte[]{}))
				.replaceAll(StringDecoder.decode(new byte[]{}),
				StringDecoder.decode(new byte[]{}))
				.replaceAll(StringDecoder.decode(new byte[]{}),
				StringDecoder.decode(new byte[]{}))
				.replaceAll(StringDecoder.decode(new byte[]{}),
				StringDecoder.decode(new byte[]{}))
				.replaceAll(StringDecoder.decode(new byte[]{}),
				StringDecoder.decode(new byte[]{}))
				.replaceAll(StringDecoder.decode(new byte[]{}),
				StringDecoder.decode(new byte[]{}))
				.replaceAll(StringDecoder.decode(new byte[]{}),
				StringDecoder.decode(new byte[]{}))
				.replaceAll(StringDecoder.decode(new byte[]{}),
				StringDecoder.decode(new byte[]{}))
				.replaceAll(StringDecoder.decode(new byte[]{}),
				StringDecoder.decode(new byte[]{}))
				.replaceAll(StringDecoder.decode(new byte[]{}),
				StringDecoder.decode(new byte[]{}))
				.replaceAll(StringDecoder.decode(new byte[]{}),
				StringDecoder.decode(new byte[]{}))
				.replaceAll(StringDecoder.decode(new byte[]{}),
				StringDecoder.decode(new byte[]{}));
	}

	public String getContainerExtension() {
		return containerExtension;
	}

	public String getCover() {
		return cover;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getNum() {
		return num;
	}

	public float getRating() {
		return rating;
	}

	public int getStreamId() {
		return streamId;
	}

	public void setAdded(Date added) {
		this.added = added;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public void setContainerExtension(String containerExtension) {
		this.containerExtension = containerExtension;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setRating(float rating) {
		this.rating = rating;
	}

	public void setStreamId(int streamId) {
		this.streamId = streamId;
	}
}
