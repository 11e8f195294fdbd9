/*
 * Stores and reads per-user Music rows through the DaoManager singleton's greenDAO session, keyed
 * by audio id, content id, the logged-in user's id and an activity id. A single insert first looks
 * up the matching row with queryData. If one exists, the stored play and download progress is
 * merged into the incoming object and written with updateMusicModel instead of inserting a second
 * row. Reads use greenDAO query builders, except the latest-per-album lists, which run raw SQL and
 * copy cursor rows into new Music objects in addMusic. Many methods read the current user from
 * LoginManager, so they need a logged-in user.
 */
package com.calratra.radiopeanut.manager;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

import com.calratra.greendao.gen.MusicDao;
import com.calratra.radiopeanut.mvp.modle.info.Music;

import java.util.ArrayList;
import java.util.List;

public class DbActivityMusicManager {

    /**
     * Every read and write goes through this singleton's DaoSession.
     */
    private DaoManager manager;

    /**
     * init is called on each construction, so the session is set up before any method here uses
     * manager.getDaoSession().
     */
    public DbActivityMusicManager(Context mContext) {
        manager = DaoManager.getInstance();
        manager.init(mContext);
    }

    /**
     * Returns true only when a new row is inserted. It returns false when the user is logged out,
     * and also when an existing row was found and updated instead.
     */
    public boolean insertMusicModel(Music info) {
        boolean flag = false;
        if (LoginManager.getInstance().isLoginValid()) {
            // User id and time are stamped before the lookup and the save, so the saved row always
            // carries the current user and the moment of this call.
            info.myUserId = LoginManager.getInstance().getUser().id;
            info.time = System.currentTimeMillis();
            Music music = queryData(info.id, info.contentid, info.activityId);
            if (music != null) {
                // Taking over the stored local id makes the later update target the existing row
                // rather than a new one.
                info.setLocalId(music.getLocalId());
                // Example: the stored row has playStatus 1 and the incoming one has 0. The
                // incoming row is saved with playStatus 1 and "100.00%", so a finished track never
                // falls back to unplayed.
                if (music.playStatus == 1){
                    info.setPlayStatus(1);
                    info.setPersent("100.00%");
                }else {
                    // Example: the stored downStatus is 2 and the incoming one is 1. The stored
                    // status and its percentage are kept, so download progress only moves forward.
                    if (info.downStatus < music.downStatus) {
                        info.setDownStatus(music.downStatus);
                        info.setPersent(music.getPersent());
                    }
                }
                updateMusicModel(info);
                return flag;
            } else {
                // insertOrReplace returns the row id, and -1 is taken as failure.
                flag = manager.getDaoSession().insertOrReplace(info) != -1;
                Log.e("tag", "----------???" + flag);
                return flag;
            }
        } else {
            return false;
        }
    }

    /**
     * <b>事务操作</b>
     * <p>
     * 插入一组数据
     */

    public boolean insertMusicModel(final List<Music> bookshelfModels) {
        boolean flag = false;
        try {
            // All inserts run in one transaction. If any insert throws, nothing is committed and
            // false is returned. Unlike the single-item insert, there is no login check and no
            // user id or time stamping, so the entities are saved as given.
            manager.getDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    for (Music bookshelfModel : bookshelfModels) {
                        manager.getDaoSession().insertOrReplace(bookshelfModel);
                    }
                }
            });
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 更新一条数据
     */
    public boolean updateMusicModel(Music info) {
        boolean flag = false;
        try {
            // The entity is matched by its key. detachAll then clears the DAO's cached entities,
            // so later queries reload rows from the database instead of handing back stale cached
            // objects. Any failure is logged and reported as false.
            manager.getDaoSession().getMusicDao().update(info);
            manager.getDaoSession().getMusicDao().detachAll();
            flag = true;
        } catch (Exception e) {
            Log.e("tag","-------------update error "+e.getMessage());
        }
        return flag;
    }

    /**
     * 删除一条数据
     */

    public boolean deleteMusicModel(Music info) {
        boolean flag = false;
        try {
            // Deletes by the entity's key, and any exception becomes a false return.
            manager.getDaoSession().delete(info);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 删除所有数据
     */
    public void deleteAllMusicModel(Class clazz) {
        // Removes every row of the given entity class, for all users.
        manager.getDaoSession().deleteAll(clazz);
    }

    /**
     * 查询所有数据
     */
    public List<Music> listAllMusic() {
        // Loads every user's Music rows, with no user filter.
        return manager.getDaoSession().loadAll(Music.class);
    }

    /**
     * unique() returns null when nothing matches and throws if more than one row matches all four
     * keys. The user id is read straight from getUser(), so a logged-in user is required.
     */
    public Music queryData(long id, int dj_id, String actId) {
        Music music = manager.getDaoSession().
                queryBuilder(Music.class)
                .where(MusicDao.Properties.Id.eq(id),
                        MusicDao.Properties.Contentid.eq(dj_id),
                        MusicDao.Properties.MyUserId.eq(LoginManager.getInstance().getUser().id),
                        MusicDao.Properties.ActivityId.eq(actId))
                .unique();
        return music;
    }

    /**
     * Marks the matching row as fully played (playStatus 1, "100.00%"). The write is skipped when
     * the row is already at 1 or no row matches. The string ids are passed to the query as given.
     */
    public void updateStatus(String id, String dj_id, String actId) {
        Music music = manager.getDaoSession().
                queryBuilder(Music.class)
                .where(MusicDao.Properties.Id.eq(id),
                        MusicDao.Properties.Contentid.eq(dj_id),
                        MusicDao.Properties.MyUserId.eq(LoginManager.getInstance().getUser().id),
                        MusicDao.Properties.ActivityId.eq(actId))
                .unique();
        if (music == null) {
            return;
        } else {
            if (music.playStatus != 1) {
                music.setPlayStatus(1);
                music.setPersent("100.00%");
                updateMusicModel(music);
            }
        }
    }

    /**
     * True if any row of this user matches the audio and content ids, whatever its activity id.
     * Always false when logged out.
     */
    public boolean hasData(long audio_id, int dj_id) {
        if (LoginManager.getInstance().isLoginValid()) {
            List<Music> list = manager.getDaoSession().
                    queryBuilder(Music.class)
                    .where(MusicDao.Properties.Id.eq(audio_id),
                            MusicDao.Properties.Contentid.eq(dj_id),
                            MusicDao.Properties.MyUserId.eq(LoginManager.getInstance().getUser().id))
                    .list();
            if (list != null && list.size() > 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }



    /**
     * actId is matched against the MY_USER_ID column, so this returns all rows of that user id in
     * no set order.
     */
    public List<Music> queryListData(String actId) {
        List<Music> music = manager.getDaoSession().
                queryBuilder(Music.class)
                .where(MusicDao.Properties.MyUserId.eq(actId))
                .list();
        return music;
    }


    public List<Music> queryListData1(String actId) {
        // SQL errors are swallowed, and the list collected so far is returned, which is empty if
        // the query itself failed.
        List<Music> list = new ArrayList<>();
        try {
            // Keeps rows whose time equals the newest time of any album, then narrows them to this
            // user, newest first. The MAX is taken over this user's rows only, so a time shared by
            // coincidence with another of this user's albums can also match.
            String sql = " SELECT * FROM MUSIC WHERE time  IN (SELECT MAX(time) FROM MUSIC WHERE MY_USER_ID = ? GROUP BY ALBUM_NAME ) AND MY_USER_ID = ? ORDER BY time DESC";
            // The same value binds both placeholders, so the per-album maximum and the outer
            // filter refer to the same user id.
            Cursor c = manager.getDaoSession().getDatabase().rawQuery(sql, new String[]{String.valueOf(actId), String.valueOf(actId)});
            addMusic(list, c);
        } catch (SQLException e3) {

        }
        return list;
    }

    /**
     * Column indexes are resolved once from the DAO property names, then each cursor row becomes a
     * new Music. Only the listed columns are copied, so fields such as the local id, user id,
     * activity id and play status stay unset on the results.
     */
    private void addMusic(List<Music> list, Cursor c) {
        int indexId = c.getColumnIndex(MusicDao.Properties.Id.columnName);
        int indexImage = c.getColumnIndex(MusicDao.Properties.Image.columnName);
        int indexAlbumName = c.getColumnIndex(MusicDao.Properties.AlbumName.columnName);
        int indexType = c.getColumnIndex(MusicDao.Properties.Type.columnName);
        int indexTitle = c.getColumnIndex(MusicDao.Properties.Title.columnName);
        int indexTime = c.getColumnIndex(MusicDao.Properties.Time.columnName);
        int indexViews = c.getColumnIndex(MusicDao.Properties.Views.columnName);
        int indexPlaytime = c.getColumnIndex(MusicDao.Properties.Playtime.columnName);
        int indexComments = c.getColumnIndex(MusicDao.Properties.Comments.columnName);
        int indexIs_vip = c.getColumnIndex(MusicDao.Properties.Is_vip.columnName);
        int indexContentid = c.getColumnIndex(MusicDao.Properties.Contentid.columnName);
        int indexPersent = c.getColumnIndex(MusicDao.Properties.Persent.columnName);
        int indexSort = c.getColumnIndex(MusicDao.Properties.Sort.columnName);
        int indexUrl = c.getColumnIndex(MusicDao.Properties.Url.columnName);
        int indexDownStatus = c.getColumnIndex(MusicDao.Properties.DownStatus.columnName);
        while (c.moveToNext()) {
            Music music = new Music();
            music.setId(c.getInt(indexId));
            music.setContentid(c.getInt(indexContentid));
            music.setImage(c.getString(indexImage));
            music.setAlbumName(c.getString(indexAlbumName));
            music.setType(c.getInt(indexType));
            music.setTitle(c.getString(indexTitle));
            music.setTime(c.getLong(indexTime));
            music.setViews(c.getString(indexViews));
            music.setPlaytime(c.getString(indexPlaytime));
            music.setComments(c.getString(indexComments));
            music.setIs_vip(c.getInt(indexIs_vip));
            music.setPersent(c.getString(indexPersent));
            music.setSort(c.getInt(indexSort));
            music.setUrl(c.getString(indexUrl));
            music.setDownStatus(c.getInt(indexDownStatus));
            list.add(music);
        }
    }

    /**
     * All of this user's rows for one content id, newest time first. A logged-in user is required.
     */
    public List<Music> queryListData(int audio_id) {
        List<Music> music = manager.getDaoSession().
                queryBuilder(Music.class)
                .where(MusicDao.Properties.Contentid.eq(audio_id), MusicDao.Properties.MyUserId.eq(LoginManager.getInstance().getUser().id))
                .orderDesc(MusicDao.Properties.Time)
                .list();
        return music;
    }

    public void deleteHistoryByUserId(String photoId) {

        // The delete removes every Music row whose user id equals photoId. Entities already
        // cached are not detached.
        manager.getDaoSession().getMusicDao().queryBuilder()
                .where(MusicDao.Properties.MyUserId.eq(photoId)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * Returns null when logged out or when nothing matches. activityId is bound against the
     * CONTENTID column.
     */
    public Music querySingleData(String activityId) {
        if (!LoginManager.getInstance().isLoginValid()) {
            return null;
        }
        List<Music> list = new ArrayList<>();
        try {
            String photoId = LoginManager.getInstance().getUser().id;
            String sql = " SELECT * FROM MUSIC WHERE time  IN (SELECT MAX(time) FROM MUSIC WHERE MY_USER_ID = ? GROUP BY ALBUM_NAME ) AND MY_USER_ID = ? AND CONTENTID = ?";
            Cursor c = manager.getDaoSession().getDatabase().rawQuery(sql,
                    new String[]{photoId, photoId, String.valueOf(activityId)});
            addMusic(list, c);
        } catch (SQLException e3) {

        }
        // Of the rows that pass the per-album latest-time filter, the first one the cursor returns
        // is used.
        if (list.size() > 0)
            return list.get(0);
        else
            return null;

    }

}
