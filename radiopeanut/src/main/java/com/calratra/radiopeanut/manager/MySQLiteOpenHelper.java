/*
 * Opens the greenDAO database. When the schema version changes, it passes the six listed DAO
 * classes to MigrationHelper, which drops and recreates the tables through the two listener
 * callbacks below.
 */
package com.calratra.radiopeanut.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import com.calratra.greendao.gen.BackMusicDao;
import com.calratra.greendao.gen.DaoMaster;
import com.calratra.greendao.gen.HistoryContentDao;
import com.calratra.greendao.gen.MusicDao;
import com.calratra.greendao.gen.NetLiveInfoDao;
import com.calratra.greendao.gen.RadioInfoDao;
import com.calratra.greendao.gen.VideoDao;

import org.greenrobot.greendao.database.Database;

public class MySQLiteOpenHelper extends DaoMaster.OpenHelper{
    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Every upgrade takes this one path, whatever oldVersion and newVersion are. The listener
        // lets the helper rebuild tables with the SQL generated in DaoMaster.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        },MusicDao.class, BackMusicDao.class, HistoryContentDao.class, NetLiveInfoDao.class, RadioInfoDao.class, VideoDao.class);
    }
}
