/*
 * Holds one episode of a series in public fields, which are also exposed through plain getters and
 * setters with no checks or derived values. Unlike the Series keys, id here is a String, and
 * episodeNum, seasonNum and seriesId are plain ints that read 0 until set. toString builds a text
 * form from decoded fragments and a subset of the fields.
 */
package live.onlyp.hypersonic.db;

import strings.StringDecoder;

public class SeriesEpisode {
    public static final String EMPTY = "";

    public String containerExtension;

    public String cover;

    public int episodeNum;

    /**
     * A String, unlike the int ids of Series, so a caller comparing ids must not assume a number.
     */
    public String id;

    public int seasonNum;

    public int selectedSeason;

    public int seriesId;

    public String title;

    /**
     * Plain flag that defaults to false and is changed only through the public field or
     * setWatched.
     */
    public boolean watched;

    public int getSeriesId() {
        return this.seriesId;
    }

    public String getCover() {
        return this.cover;
    }

    public int getSeasonNum() {
        return this.seasonNum;
    }

    public String getId() {
        return this.id;
    }

    public String getTitle() {
        return this.title;
    }

    public int getEpisodeNum() {
        return this.episodeNum;
    }

    public String getContainerExtension() {
        return this.containerExtension;
    }

    public boolean isWatched() {
        return this.watched;
    }

    public int getSelectedSeason() {
        return this.selectedSeason;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setSeasonNum(int seasonNum) {
        this.seasonNum = seasonNum;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEpisodeNum(int episodeNum) {
        this.episodeNum = episodeNum;
    }

    public void setContainerExtension(String containerExtension) {
        this.containerExtension = containerExtension;
    }

    public void setWatched(boolean watched) {
        this.watched = watched;
    }

    public void setSelectedSeason(int selectedSeason) {
        this.selectedSeason = selectedSeason;
    }

    @Override
    public String toString() {
        // Joins decoded fragments with id, title, cover, episodeNum and containerExtension; id,
        // title, cover and containerExtension are each followed by a quote mark. seasonNum,
        // seriesId, watched and selectedSeason are not part of the output, and a null field prints
        // as null.
        return StringDecoder.decode(new byte[]{}) + StringDecoder.decode(new byte[]{}) + this.id + "'" + StringDecoder.decode(new byte[]{}) + this.title + "'" + StringDecoder.decode(new byte[]{}) + this.cover + "'" + StringDecoder.decode(new byte[]{}) + this.episodeNum + StringDecoder.decode(new byte[]{}) + this.containerExtension + "'}";
    }
}
