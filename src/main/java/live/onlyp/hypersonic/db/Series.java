/*
 * Holds one series record as a mutable bean, with a plain getter and setter for each private field
 * and no validation, defaults or derived values. It carries three separate integer keys, num,
 * seriesId and id, which SeriesDao looks up through getOneByNum, getOneBySeriesId and getOne
 * respectively. Every field is a primitive, a String or a Date, all of which Java serialization
 * can write, so marking the class Serializable is enough for instances to be serialized whole.
 */
package live.onlyp.hypersonic.db;

import java.io.Serializable;
import java.util.Date;

public class Series implements Serializable {
    public static final String EMPTY = "";

    /**
     * The getter returns and the setter stores the same Date reference, so changing that Date
     * object elsewhere changes this record too.
     */
    private Date lastModified;

    private int num;

    private int seriesId;

    private String backdrop;

    private String cast;

    private int categoryId;

    private String cover;

    private String director;

    private String genre;

    private int id;

    private String name;

    private String plot;

    /**
     * An unset rating reads as 0.0f, just as each int field reads 0 until it is set.
     */
    private float rating;

    /**
     * Kept as raw text; nothing here parses or checks it as a date.
     */
    private String releaseDate;

    private String trailer;

    public int getSeriesId() {
        return this.seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public String getCover() {
        return this.cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getPlot() {
        return this.plot;
    }

    public void setPlot(String plot) {
        this.plot = plot;
    }

    public String getCast() {
        return this.cast;
    }

    public void setCast(String cast) {
        this.cast = cast;
    }

    public String getDirector() {
        return this.director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getGenre() {
        return this.genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getReleaseDate() {
        return this.releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public Date getLastModified() {
        return this.lastModified;
    }

    public void setLastModified(Date lastModified) {
        this.lastModified = lastModified;
    }

    public float getRating() {
        return this.rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public String getBackdrop() {
        return this.backdrop;
    }

    public void setBackdrop(String backdrop) {
        this.backdrop = backdrop;
    }

    public String getTrailer() {
        return this.trailer;
    }

    public void setTrailer(String trailer) {
        this.trailer = trailer;
    }

    public int getCategoryId() {
        return this.categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNum() {
        return this.num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
