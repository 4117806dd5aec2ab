/*
 * One guide programme. The channel id and the raw start and stop text are fixed at construction,
 * while the title and description are set during parsing. The times stay as text and are parsed
 * again on every call to a date getter, giving null when they cannot be read.
 */
package live.onlyp.hypersonic.apiservices;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class EpgAPIEntry {
    private final String channelId;
    private final String start;
    private final String stop;
    /**
     * The title starts non-null, so a programme without a title element still has one.
     */
    private String title = "";
    private String description;

    public EpgAPIEntry(String channelId, String start, String stop) {
        this.channelId = channelId;
        this.start = start;
        this.stop = stop;
    }

    public String getChannelId() {
        return this.channelId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getStartAsDate() {
        return toDate(this.start);
    }

    public Date getStopAsDate() {
        return toDate(this.stop);
    }

    // XMLTV times: "yyyyMMddHHmmss +hhmm"
    private static Date toDate(String time) {
        try {
            // A new formatter is made on each call because SimpleDateFormat is not thread-safe. Z
            // reads offsets such as +0100.
            return new SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US).parse(time);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }
}
