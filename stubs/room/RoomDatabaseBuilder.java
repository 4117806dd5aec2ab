// Stand-in for androidx.room.RoomDatabase.Builder (Room runtime). The callers name neither the
// database class nor a file name, so build() makes the app's one database, AppDatabase_Impl, in
// this builder's own file.
package room;

import android.content.Context;

import java.util.List;

import live.onlyp.hypersonic.db.AppDatabase_Impl;

public class RoomDatabaseBuilder {
    private static final String DEFAULT_NAME = "room.db";

    private final Context mContext;

    public List<ResultHolder> callbacks;

    /** Kept for the callers; this stand-in runs queries on any thread. */
    public boolean allowMainThreadQueries;

    public RoomDatabaseBuilder(Context context) {
        mContext = context.getApplicationContext();
    }

    public Object build() {
        AppDatabase_Impl database = new AppDatabase_Impl();
        database.init(mContext, DEFAULT_NAME, callbacks);
        return database;
    }
}
