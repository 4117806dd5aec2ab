/*
 * Plain data holder for one program guide entry: a channel id, title, description and a start and
 * stop time. EpgProgramDao_Impl creates each instance with the no-argument constructor and fills
 * it through the setters from a query row, and it writes entries through the getters. Serializable
 * lets an entry be passed around as a whole object.
 */
package live.onlyp.hypersonic.db;

import java.io.Serializable;
import java.util.Date;

import strings.StringDecoder;

public class EpgProgram implements Serializable {
    private int id;
    private String channelId;
    private String title;
    private String description;
    private Date start;
    private Date stop;

    /**
     * Column name constant kept with the entity; nothing in this class reads it.
     */
    public static final String ID_COLUMN_NAME = "";

    public EpgProgram() {
    }

    public String getChannelId() {
        return channelId;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public Date getStart() {
        return start;
    }

    public Date getStop() {
        return stop;
    }

    public String getTitle() {
        return title;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStart(Date start) {
        this.start = start;
    }

    public void setStop(Date stop) {
        this.stop = stop;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Joins decoded label strings with every field in a fixed order: id, channel id, title,
     * description, start, stop. Null fields are appended as the text null.
     */
    @Override
    public String toString() {
        return new StringBuilder("")
                .append(StringDecoder.decode(new byte[]{}))
                .append(StringDecoder.decode(new byte[]{}))
                .append(id)
                .append(StringDecoder.decode(new byte[]{}))
                .append(channelId)
                .append(StringDecoder.decode(new byte[]{}))
                .append(title)
                .append(StringDecoder.decode(new byte[]{}))
                .append(description)
                .append(StringDecoder.decode(new byte[]{}))
                .append(start)
                .append(StringDecoder.decode(new byte[]{}))
                .append(stop)
                .toString();
    }
}
