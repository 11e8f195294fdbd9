/*
 * Keeps a per-user BackMusic record of a playback position for an audio id, alongside Music-table
 * helpers shaped like those of the activity manager. insertMusicModel(BackMusic) works as
 * lookup-or-create: an existing row for this audio id and user yields its saved currentPos, while
 * a missing one is inserted and 0 is returned. updateCurrenPos later writes a new position into
 * that row through updateMusicModel, which updates and then clears the DAO cache. Most of the
 * remaining list, delete and raw-SQL query methods work on Music rows, not BackMusic.
 */
package com.calratra.radiopeanut.manager;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.calratra.greendao.gen.BackMusicDao;
import com.calratra.greendao.gen.MusicDao;
import com.calratra.radiopeanut.mvp.modle.info.BackMusic;
import com.calratra.radiopeanut.mvp.modle.info.Music;

import java.util.ArrayList;
import java.util.List;

public class DbBackRadioManager {

    /**
     * Every read and write goes through this singleton's DaoSession.
     */
    private DaoManager manager;

    /**
     * init is called on each construction, before any method reaches the session.
     */
    public DbBackRadioManager(Context mContext) {
        manager = DaoManager.getInstance();
        manager.init(mContext);
    }

    /**
     * Returns 0 when logged out, when a new row is inserted, or when the stored position is 0.
     * Example: a stored row with currentPos 45000 returns 45000, and the incoming info is not
     * saved, so its fresh time is not written.
     */
    public long insertMusicModel(BackMusic info) {
        if (LoginManager.getInstance().isLoginValid()) {
            info.myUserId = LoginManager.getInstance().getUser().id;
            info.time = System.currentTimeMillis();
            BackMusic music = queryData(info.id);
            if (music != null) {
                return music.getCurrentPos();
            } else {
                manager.getDaoSession().insertOrReplace(info);
                return 0L;
            }
        } else {
            return 0L;
        }
    }

    /**
     * The int id widens to long for queryData. If no row exists for this user, false is returned
     * and nothing is written, so a position is only kept once insertMusicModel has created the
     * row.
     */
    public boolean updateCurrenPos(int id,long currentPos) {
        BackMusic info = queryData(id);
        if (info != null){
            info.setCurrentPos(currentPos);
            return updateMusicModel(info);
        }
        return false;
    }

    /**
     * <b>事务操作</b>
     * <p>
     * 插入一组数据
     */

    public boolean insertMusicModel(final List<Music> bookshelfModels) {
        boolean flag = false;
        try {
            // All inserts share one transaction, so if one throws, none are committed and false is
            // returned. These are Music rows, saved as given, with no login check.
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
    public boolean updateMusicModel(BackMusic info) {
        boolean flag = false;
        try {
            // Updates the BackMusic row by key, then detaches all cached BackMusic entities so the
            // next queryData reads the saved position from the database.
            manager.getDaoSession().getBackMusicDao().update(info);
            manager.getDaoSession().getBackMusicDao().detachAll();
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 删除一条数据
     */

    public boolean deleteMusicModel(Music info) {
        // Deletes a Music row by key, and any exception becomes a false return.
        boolean flag = false;
        try {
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
        return manager.getDaoSession().loadAll(Music.class);
    }

    /**
     * unique() returns null when no row matches and throws if several match. getUser().id is read
     * without a login check.
     */
    public BackMusic queryData(long id) {
        BackMusic music = manager.getDaoSession().
                queryBuilder(BackMusic.class)
                .where(BackMusicDao.Properties.Id.eq(id),BackMusicDao.Properties.MyUserId.eq(LoginManager.getInstance().getUser().id))
                .unique();
        return music;
    }

    /**
     * Checks the Music table, not BackMusic. It is true if this user has any row with both ids,
     * and false when logged out.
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
     * actId is matched against MY_USER_ID and returns all of that user's Music rows.
     */
    public List<Music> queryListData(String actId) {
        List<Music> music = manager.getDaoSession().
                queryBuilder(Music.class)
                .where(MusicDao.Properties.MyUserId.eq(actId))
                .list();
        return music;
    }


    public List<Music> queryListData1(String actId) {
        List<Music> list = new ArrayList<>();
        try {
            // Same per-album latest-row filter (over this user's rows) as the other manager, but
            // with no ordering, so the row order is whatever the database returns.
            String sql = " SELECT * FROM MUSIC WHERE time  IN (SELECT MAX(time) FROM MUSIC WHERE MY_USER_ID = ? GROUP BY ALBUM_NAME ) AND MY_USER_ID = ?";
            // Both placeholders take actId, so the inner maximum and the outer filter use the same
            // user id.
            Cursor c = manager.getDaoSession().getDatabase().rawQuery(sql, new String[]{String.valueOf(actId), String.valueOf(actId)});
            // The cursor is closed in finally even if copying rows throws. SQL errors are then
            // swallowed and an empty or partial list is returned.
            try {
                addMusic(list, c);
            } finally {
                c.close();
            }
        } catch (SQLException e3) {

        }
        return list;
    }

    /**
     * Copies the same columns as the activity manager's row mapper except downStatus, which is not
     * read, so results keep the Music default for it.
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
            list.add(music);
        }
    }

    /**
     * This user's Music rows for one content id, newest first. A logged-in user is required.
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
        // Deletes every Music row whose user id equals photoId, leaving any already cached
        // entities attached.
        manager.getDaoSession().getMusicDao().queryBuilder().where(MusicDao.Properties.MyUserId.eq(photoId)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * activityId is bound to the CONTENTID column. The result is the first row that passes the
     * per-album latest-time filter, or null when logged out, when nothing matches, or when the SQL
     * fails.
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
            try {
                addMusic(list, c);
            } finally {
                c.close();
            }
        } catch (SQLException e3) {

        }
        if (list.size() > 0)
            return list.get(0);
        else
            return null;

    }

}
