/*
 * Holds one process-wide Room database and hands it out through a synchronized, lazily filled
 * getInstance. The database is built with a RoomDatabase.Builder that has an onCreate callback and
 * allows queries on the main thread. Only the Context from the first getInstance call is used;
 * later calls return the same instance.
 */
package live.onlyp.hypersonic.db;

import android.content.Context;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;

import strings.StringDecoder;

public class DatabaseClient {

    public static final String DATABASE_NAME = "";

    private Context mCtx;

    private static DatabaseClient mInstance;

    private AppDatabase appDatabase;
    /**
     * Builds the database once. The callback runs SQL decoded by StringDecoder only when the
     * database is first created, not each time it is opened.
     */
    private DatabaseClient(Context mCtx) {
        this.mCtx = mCtx;

        RoomDatabase.Builder builder = new RoomDatabase.Builder(mCtx);
        RoomDatabase.Callback callback = new RoomDatabase.Callback() {
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                String sql = StringDecoder.decode(new byte[]{});
                db.execSQL(sql);
            }
        };
        if (builder.callbacks == null) {
            builder.callbacks = new ArrayList<>();
        }
        builder.callbacks.add(callback);
        builder.allowMainThreadQueries = true;
        appDatabase = (AppDatabase) builder.build();
    }

    public static synchronized DatabaseClient getInstance(Context mCtx) {
        if (mInstance == null) {
            mInstance = new DatabaseClient(mCtx);
        }
        return mInstance;
    }

    public AppDatabase getAppDatabase() {
        return appDatabase;
    }

}
