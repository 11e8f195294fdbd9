/*
 * Lazily made singleton that owns the helper, DaoMaster and DaoSession of one database file. init
 * builds all three over the writable database. closeConnection releases them and sets the fields
 * to null, so the getters return null before init and after a close.
 */
package com.calratra.radiopeanut.manager;

import android.content.Context;

import com.calratra.greendao.gen.DaoMaster;
import com.calratra.greendao.gen.DaoSession;

/**
 * The one greenDAO database of program A (play, radio, live and video history). init opens it on the
 * first call (MySQLiteOpenHelper keeps the rows on schema upgrades); the Db*Manager classes share
 * the session.
 */
public class DaoManager {

    private static final String DB_NAME = "radiopeanut.db";

    private static volatile DaoManager sInstance;

    private Context mContext;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    private MySQLiteOpenHelper mHelper;

    private DaoManager() {
    }

    public static DaoManager getInstance() {
        if (sInstance == null) {
            synchronized (DaoManager.class) {
                if (sInstance == null) {
                    sInstance = new DaoManager();
                }
            }
        }
        return sInstance;
    }

    /** Opens the database for this application; a later call with the same application keeps it. */
    public synchronized void init(Context context) {
        // Uses the application context so the helper does not hold an Activity, and falls back to
        // the given context when it has none.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Reopens when there is no session or a different application context is passed; the old
        // connection is closed first.
        if (mDaoSession != null && mContext == app) {
            return;
        }
        closeConnection();
        mContext = app;
        mHelper = new MySQLiteOpenHelper(app, DB_NAME, null);
        mDaoMaster = new DaoMaster(mHelper.getWritableDatabase());
        mDaoSession = mDaoMaster.newSession();
    }

    public DaoMaster getDaoMaster() {
        return mDaoMaster;
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    public synchronized void closeConnection() {
        if (mHelper != null) {
            mHelper.close();
            mHelper = null;
        }
        if (mDaoSession != null) {
            // clear empties the session's identity scope, so cached entities are not reused after
            // a reopen.
            mDaoSession.clear();
            mDaoSession = null;
        }
        mDaoMaster = null;
    }
}
