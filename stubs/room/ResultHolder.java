// Stand-in for androidx.room.RoomDatabase.Callback (Room runtime).
package room;

import sqlite.SupportDatabase;

public abstract class ResultHolder {
    /** Called once, after the tables of a new database file are created. */
    public void onCreate(SupportDatabase db) {
    }
}
