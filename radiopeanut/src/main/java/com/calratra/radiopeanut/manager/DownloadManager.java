/*
 * Stores one row per download in its own SQLite file, separate from the greenDAO database, with
 * tag as primary key. Writes and reads are synchronized on the manager. Every record read goes
 * through select, which maps all seventeen columns into a Progress. Every aggregate goes through
 * summary, which maps six columns into status, count, allSize, albumName, albumId and image. Pages
 * hold 50 rows and are numbered from 1.
 */
package com.calratra.radiopeanut.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calratra.radiopeanut.base.BaseApp;
import com.calratra.radiopeanut.mvp.modle.Progress;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored download records (one Progress per file, keyed by its tag, the url), with the
 * summaries the download screens show: by status, by album, a page of 50 at a time.
 */
public class DownloadManager {

    private static final String TABLE = "download";
    private static final int PAGE_SIZE = 50;
    /**
     * Order matters: select reads each column by its index in this list, so a new column must be
     * added at the same place here, in onCreate and in select's reads.
     */
    private static final String COLUMNS = "tag, url, filePath, albumId, albumName, contentId, contentName, image,"
            + " playTime, totalSize, currentSize, fraction, status, priority, date, currentPos, duration";

    private static volatile DownloadManager instance;
    private final SQLiteOpenHelper helper;

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) instance = new DownloadManager(BaseApp.getInstance());
            }
        }
        return instance;
    }

    private DownloadManager(Context context) {
        // Version 1 with an empty onUpgrade, so the table is made only when the file is first
        // created.
        helper = new SQLiteOpenHelper(context, "download.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (tag TEXT PRIMARY KEY, url TEXT, filePath TEXT,"
                        + " albumId INTEGER, albumName TEXT, contentId INTEGER, contentName TEXT, image TEXT,"
                        + " playTime TEXT, totalSize INTEGER, currentSize INTEGER, fraction REAL, status INTEGER,"
                        + " priority INTEGER, date INTEGER, currentPos INTEGER, duration INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public synchronized void replace(Progress p) {
        ContentValues v = new ContentValues();
        v.put("tag", p.tag);
        v.put("url", p.url);
        v.put("filePath", p.filePath);
        v.put("albumId", p.albumId);
        v.put("albumName", p.albumName);
        v.put("contentId", p.contentId);
        v.put("contentName", p.contentName);
        v.put("image", p.image);
        v.put("playTime", p.playTime);
        v.put("totalSize", p.totalSize);
        v.put("currentSize", p.currentSize);
        v.put("fraction", p.fraction);
        v.put("status", p.status);
        v.put("priority", p.priority);
        v.put("date", p.date);
        v.put("currentPos", p.currentPos);
        v.put("duration", p.duration);
        // replace works as INSERT OR REPLACE on the tag key: a new tag adds a row, and a known tag
        // has every column overwritten.
        helper.getWritableDatabase().replace(TABLE, null, v);
    }

    /** Writes the download state of a record that is still stored; a deleted one stays deleted. */
    public synchronized void update(Progress p) {
        ContentValues v = new ContentValues();
        v.put("totalSize", p.totalSize);
        v.put("currentSize", p.currentSize);
        v.put("fraction", p.fraction);
        v.put("status", p.status);
        // Only the four progress columns change, so album data, play position and date stay as
        // replace wrote them; when no row has the tag, nothing is inserted.
        helper.getWritableDatabase().update(TABLE, v, "tag = ?", new String[]{p.tag});
    }

    /** Where the listener stopped in a downloaded track. */
    public synchronized void updatePlayStatus(Progress p) {
        ContentValues v = new ContentValues();
        v.put("currentPos", p.currentPos);
        v.put("duration", p.duration);
        // Touches only the playback columns, leaving the download state alone.
        helper.getWritableDatabase().update(TABLE, v, "tag = ?", new String[]{p.tag});
    }

    public Progress get(String tag) {
        List<Progress> list = select("tag = ?", new String[]{tag}, null, 0);
        // Tag is the primary key, so there is at most one row; null when there is none.
        return list.isEmpty() ? null : list.get(0);
    }

    public Progress get(String albumId, String contentId) {
        // Ids are bound as text and compared with the INTEGER columns by SQLite's numeric
        // affinity; with no order given, the first match is whichever row the database returns
        // first.
        List<Progress> list = select("albumId = ? AND contentId = ?", new String[]{albumId, contentId}, null, 0);
        return list.isEmpty() ? null : list.get(0);
    }

    public List<Progress> getAll() {
        return select(null, null, "date ASC", 0);
    }

    public List<Progress> getFinished() {
        // Status is bound as text; all finished rows, oldest first, with no paging.
        return select("status = ?", new String[]{"" + Progress.FINISH}, "date ASC", 0);
    }

    public List<Progress> getFinished(int page) {
        // The same rows newest first, 50 per page: page 2 gives rows 51 to 100, and page 0 gives
        // all of them.
        return select("status = ?", new String[]{"" + Progress.FINISH}, "date DESC", page);
    }

    public List<Progress> getDownloading() {
        // Every record whose status is not FINISH, in any other state.
        return select("status <> ?", new String[]{"" + Progress.FINISH}, "date ASC", 0);
    }

    /** One row per status: how many records (count) and their bytes (allSize). */
    public List<Progress> query1() {
        // The three NULL columns fill out the six-column shape that summary reads, so these rows
        // come back with albumName and image null and albumId 0.
        return summary("SELECT status, COUNT(*), SUM(totalSize), NULL, NULL, NULL FROM " + TABLE
                + " GROUP BY status", new String[0]);
    }

    /** A page of the albums with finished downloads. */
    public List<Progress> query1(int page) {
        // Pages 0 and 1 both give the first 50 albums, and page 3 gives OFFSET 100.
        return summary(albumSql() + " LIMIT " + PAGE_SIZE + " OFFSET " + (Math.max(page, 1) - 1) * PAGE_SIZE,
                new String[]{"" + Progress.FINISH});
    }

    /** Every album with finished downloads: its name, id, picture, track count and bytes. */
    public List<Progress> query2() {
        return summary(albumSql(), new String[]{"" + Progress.FINISH});
    }

    /** A page of the finished tracks of an album; sort 0 in track order, 1 reversed. */
    public List<Progress> getDownloadedDataByAlbum(String albumName, int page, int sort) {
        return select("status = ? AND albumName = ?", new String[]{"" + Progress.FINISH, albumName},
                sort == 1 ? "contentId DESC" : "contentId ASC", page);
    }

    /** The records of an album in any state; page -1 gives all of them. */
    public List<Progress> getDataByAlbum(String albumName, int page, int sort) {
        // select limits only for page above 0, so any page of 0 or less returns the whole album.
        return select("albumName = ?", new String[]{albumName}, sort == 1 ? "contentId DESC" : "contentId ASC", page);
    }

    public synchronized void delete(String tag) {
        helper.getWritableDatabase().delete(TABLE, "tag = ?", new String[]{tag});
    }

    public synchronized void deleteByAlbum(String albumName) {
        // Removes rows only; this method does not touch files on disk.
        helper.getWritableDatabase().delete(TABLE, "albumName = ?", new String[]{albumName});
    }

    private static String albumSql() {
        // The WHERE filter makes MAX(status) equal to the bound status. MAX(albumId) and
        // MAX(image) pick one value per album name, and albums come ordered by their newest
        // download.
        return "SELECT MAX(status), COUNT(*), SUM(totalSize), albumName, MAX(albumId), MAX(image) FROM " + TABLE
                + " WHERE status = ? GROUP BY albumName ORDER BY MAX(date) DESC";
    }

    private synchronized List<Progress> summary(String sql, String[] args) {
        List<Progress> list = new ArrayList<>();
        try (Cursor c = helper.getReadableDatabase().rawQuery(sql, args)) {
            while (c.moveToNext()) {
                Progress p = new Progress();
                p.status = c.getInt(0);
                p.count = c.getInt(1);
                p.allSize = c.getLong(2);
                p.albumName = c.getString(3);
                p.albumId = c.getInt(4);
                p.image = c.getString(5);
                list.add(p);
            }
        }
        return list;
    }

    private synchronized List<Progress> select(String where, String[] args, String order, int page) {
        // Android's query takes limit as "offset,count": page 3 gives "100,50", and page 0 or less
        // gives null, meaning no limit.
        String limit = page > 0 ? (page - 1) * PAGE_SIZE + "," + PAGE_SIZE : null;
        List<Progress> list = new ArrayList<>();
        // Splitting COLUMNS on commas and the spaces after them gives the seventeen column names
        // in order.
        try (Cursor c = helper.getReadableDatabase().query(TABLE, COLUMNS.split(",\\s*"), where, args,
                null, null, order, limit)) {
            while (c.moveToNext()) {
                Progress p = new Progress();
                p.tag = c.getString(0);
                p.url = c.getString(1);
                p.filePath = c.getString(2);
                p.albumId = c.getInt(3);
                p.albumName = c.getString(4);
                p.contentId = c.getLong(5);
                p.contentName = c.getString(6);
                p.image = c.getString(7);
                p.playTime = c.getString(8);
                p.totalSize = c.getInt(9);
                p.currentSize = c.getLong(10);
                p.fraction = c.getFloat(11);
                p.status = c.getInt(12);
                p.priority = c.getInt(13);
                p.date = c.getLong(14);
                p.currentPos = c.getInt(15);
                p.duration = c.getInt(16);
                list.add(p);
            }
        }
        return list;
    }
}
