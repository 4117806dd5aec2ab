/*
 * Top-level search response, holding the total result count and the list of entries returned.
 */
package live.onlyp.hypersonic.apiservices;

import java.util.List;

public class TMDBResponseAPI {
    private int total_results;
    private List<TMDBEntry> results;

    public int getTotal_results() {
        return this.total_results;
    }

    public List<TMDBEntry> getResults() {
        return this.results;
    }
}
