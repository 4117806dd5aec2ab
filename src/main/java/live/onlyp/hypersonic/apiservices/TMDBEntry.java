/*
 * Gson model of one movie search result. The fields keep the JSON key names, and there are no
 * setters because Gson fills the fields by reflection.
 */
package live.onlyp.hypersonic.apiservices;

public class TMDBEntry {
    private String overview;
    private String genre;
    private float vote_average;
    private String poster_path;
    private String backdrop_path;

    public String getOverview() {
        return this.overview;
    }

    public String getGenre() {
        return this.genre;
    }

    public float getVote_average() {
        return this.vote_average;
    }

    public String getPoster_path() {
        return this.poster_path;
    }

    public String getBackdrop_path() {
        return this.backdrop_path;
    }
}
