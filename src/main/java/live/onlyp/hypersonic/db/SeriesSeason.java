/*
 * Groups a season number with its list of episodes. Seasons sort by number, and two seasons count
 * as equal when they have the same number, regardless of their episodes.
 */
package live.onlyp.hypersonic.db;

import java.io.Serializable;
import java.util.List;

import strings.StringDecoder;

public class SeriesSeason implements Comparable<SeriesSeason>, Serializable {
    public static final String EMPTY = "";
    public List<SeriesEpisode> episodes;
    public int number;

    public int getNumber() {
        return this.number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public List<SeriesEpisode> getEpisodes() {
        return this.episodes;
    }

    public void setEpisodes(List<SeriesEpisode> episodes) {
        this.episodes = episodes;
    }

    @Override
    public int compareTo(SeriesSeason seriesSeason) {
        // Orders by ascending number: season 2 compared with season 5 gives -3, so season 2 sorts
        // first.
        return this.number - seriesSeason.getNumber();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SeriesSeason)) {
            return false;
        }
        SeriesSeason seriesSeason = (SeriesSeason) obj;
        // True for the same object, or for any two seasons with the same number; the episode lists
        // are never compared.
        return super.equals(obj) || getNumber() == seriesSeason.getNumber();
    }

    @Override
    public String toString() {
        // Joins decoded fragments with the number and the episode list, whose text comes from each
        // SeriesEpisode.toString.
        return StringDecoder.decode(new byte[]{}) + StringDecoder.decode(new byte[]{}) + this.number + StringDecoder.decode(new byte[]{}) + this.episodes + "";
    }
}
