/*
 * Holds, as one list, the programme entries the XMLTV converter collects, in document order.
 */
package live.onlyp.hypersonic.apiservices;

import java.util.List;

public class EpgAPI {
    private List<EpgAPIEntry> programme;

    public EpgAPI(List<EpgAPIEntry> programme) {
        this.programme = programme;
    }

    public List<EpgAPIEntry> getProgramme() {
        return this.programme;
    }
}
