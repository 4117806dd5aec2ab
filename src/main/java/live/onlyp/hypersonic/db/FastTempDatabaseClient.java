package live.onlyp.hypersonic.db;

import android.content.Context;

import sqlite.SupportDatabase;

import framework.SupportDatabaseImpl;

import java.util.ArrayList;

import strings.StringDecoder;

import room.RoomDatabaseBuilder;
import room.ResultHolder;

public class FastTempDatabaseClient {

    public static final String TEMP_DATABASE_NAME = "";

    private Context mCtx;

    private static FastTempDatabaseClient mInstance;

    private AppDatabase appDatabase;
    private FastTempDatabaseClient(Context mCtx) {
        this.mCtx = mCtx;

        RoomDatabaseBuilder builder = new RoomDatabaseBuilder(mCtx);
        ResultHolder callback = new ResultHolder() {
            @Override
            public void onCreate(final SupportDatabase db) {
                String sql = StringDecoder.decode(new byte[]{});
                ((SupportDatabaseImpl) db).execSQL(sql);
            }
        };
        if (builder.callbacks == null) {
            builder.callbacks = new ArrayList<>();
        }
        builder.callbacks.add(callback);
        builder.allowMainThreadQueries = true;
        appDatabase = (AppDatabase) builder.build();
    }

    public static synchronized FastTempDatabaseClient getInstance(Context mCtx) {
        if (mInstance == null) {
            mInstance = new FastTempDatabaseClient(mCtx);
        }
        return mInstance;
    }

    public AppDatabase getAppDatabase() {
        return appDatabase;
    }

}
