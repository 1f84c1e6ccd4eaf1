/*
 * Base for push database helpers: a subclass opens a readable or writable handle into the
 * protected mDatabase, runs its work on it, then calls closeDB.
 */
package com.weltetia.jdpush_new.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens and closes the push database, whose helper creates the message table.
 */
public abstract class BaseDBUtil {

    private static final String DB_NAME = "jdpush_new.db";
    private static final int DB_VERSION = 1;

    private final SQLiteOpenHelper helper;
    protected SQLiteDatabase mDatabase;

    public BaseDBUtil(Context context) {
        // Passing the application context keeps the helper from holding on to a passed Activity.
        // The database file is only created or opened on the first get*Database call.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                PushMsgDbUtil.createTableAppInfo(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Dropping and recreating the table discards every stored message whenever
                // DB_VERSION rises, so raising the version loses data instead of migrating it.
                PushMsgDbUtil.dorpTableAppInfo(db);
                PushMsgDbUtil.createTableAppInfo(db);
            }
        };
    }

    void openWritaleDB() {
        mDatabase = helper.getWritableDatabase();
    }

    void openReadableDB() {
        mDatabase = helper.getReadableDatabase();
    }

    void closeDB() {
        if (mDatabase != null && mDatabase.isOpen()) {
            // mDatabase still points at the closed handle afterwards, so it must be reopened
            // before the next query.
            mDatabase.close();
        }
    }
}
