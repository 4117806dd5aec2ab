package live.onlyp.hypersonic.db;

import strings.StringDecoder;

public class SeriesEpisode {
    public static final String EMPTY = "";

    public String containerExtension;

    public String cover;

    public int episodeNum;

    public String id;

    public int seasonNum;

    public int selectedSeason;

    public int seriesId;

    public String title;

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

    public void setSeriesId(int i) {
        this.seriesId = i;
    }

    public void setCover(String str) {
        this.cover = str;
    }

    public void setSeasonNum(int i) {
        this.seasonNum = i;
    }

    public void setId(String str) {
        this.id = str;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public void setEpisodeNum(int i) {
        this.episodeNum = i;
    }

    public void setContainerExtension(String str) {
        this.containerExtension = str;
    }

    public void setWatched(boolean z) {
        this.watched = z;
    }

    public void setSelectedSeason(int i) {
        this.selectedSeason = i;
    }

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}) + StringDecoder.decode(new byte[]{}) + this.id + "'" + StringDecoder.decode(new byte[]{}) + this.title + "'" + StringDecoder.decode(new byte[]{}) + this.cover + "'" + StringDecoder.decode(new byte[]{}) + this.episodeNum + StringDecoder.decode(new byte[]{}) + this.containerExtension + "'}";
    }
}
