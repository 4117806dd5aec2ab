/*
 * Declares the program guide operations that EpgProgramDao_Impl implements over the epg_programs
 * table, plus one concrete bulk replace built from two of them.
 */
package live.onlyp.hypersonic.db;

import java.util.List;

public abstract class EpgProgramDao {
    public static final String TABLE_NAME = "";

    public abstract void insert(EpgProgram epgProgram);

    public abstract void insertMultiple(List<EpgProgram> epgPrograms);

    public abstract void update(EpgProgram epgProgram);

    public abstract void nukeTable();

    public abstract List<EpgProgram> getAll();

    /**
     * Deletes every row and then inserts the given list, so the table ends up holding exactly that
     * list; an empty list leaves it empty.
     */
    public void updateAll(List<EpgProgram> epgPrograms) {
        nukeTable();
        insertMultiple(epgPrograms);
    }

    public abstract EpgProgram getCurrent(String channelId, long currentTimestamp);

    public abstract EpgProgram getNext(String channelId, long currentTimestamp);

    public abstract EpgProgram getNext2(String channelId, long currentTimestamp);

    public abstract EpgProgram getNext3(String channelId, long currentTimestamp);
}
