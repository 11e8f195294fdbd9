/*
 * Stores and reads Music play-history rows through the greenDAO session held by the shared
 * DaoManager. Writes go through insertMusicModel, which stamps the logged-in user's id and the
 * current time. It then either updates the row already kept for that item or inserts a new one, so
 * this path keeps one row per user, id and content id. Lookups mix greenDAO query builders with
 * raw SQL; the raw queries keep only each album's latest row and turn cursor rows into entities
 * through addMusic. Most lookups read LoginManager's current user, so their results change with
 * login state.
 */
package com.calratra.radiopeanut.manager;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.calratra.greendao.gen.MusicDao;
import com.calratra.radiopeanut.mvp.modle.info.Music;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DbMusicManager {
    /**
     * Shared DaoManager singleton; every method reaches the database through its getDaoSession().
     */
    private DaoManager manager;

    public DbMusicManager(Context context) {
        // init is called on each construction, before any method touches the session.
        manager = DaoManager.getInstance();
        manager.init(context);
    }

    /**
     * 插入一条播放记录（需登录），已存在时更新原记录并返回false
     */
    public boolean insertMusicModel(Music model) {
        // Stays false when no user is logged in, and nothing is written in that case.
        boolean flag = false;
        if (LoginManager.getInstance().isLoginValid()) {
            model.setMyUserId(LoginManager.getInstance().getUser().id);

            model.setTime(System.currentTimeMillis());
            // The user id was set first and a user is logged in, so queryData matches on id,
            // content id and this user; unique() throws if that triple occurs in more than one
            // row.
            Music music = queryData(model.getId(), model.getContentid());
            if (music != null) {
                // Reusing the stored local key makes update() hit the existing row, and copying
                // persent keeps the saved progress instead of the caller's value.
                model.setLocalId(music.getLocalId());
                model.setPersent(music.getPersent());
                updateMusicModel(model);
                // Returns false even when the update succeeds, so false means either an existing
                // row was updated or no one is logged in.
                return false;
            } else {

                // insertOrReplace returns the new row id; -1 is mapped to false.
                flag = manager.getDaoSession().insertOrReplace(model) == -1 ? false : true;
                return flag;
            }
        }
        return flag;
    }

    /**
     * 在一个事务中批量插入播放记录
     */
    public boolean insertMusicModel(final List<Music> bookshelfModels) {
        boolean flag = false;
        try {
            // runInTx commits only if the loop finishes; an exception rolls back every row of the
            // batch and lands in the catch below. Unlike the single insert, rows are saved as
            // given, with no login check, user id or timestamp.
            manager.getDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    for (Music music : bookshelfModels) {
                        manager.getDaoSession().insertOrReplace(music);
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
     * 更新数据
     */
    public boolean updateMusicModel(Music model) {
        boolean flag = false;
        try {
            // update() locates the row by the entity's local key, so that key must be set, as
            // insertMusicModel does; a failure is printed and reported as false.
            manager.getDaoSession().getMusicDao().update(model);
            // Clearing the DAO's cached entities makes later loads read fresh rows instead of
            // returning stale instances.
            manager.getDaoSession().getMusicDao().detachAll();
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 删除单条记录
     */
    public boolean deleteMusicModel(Music model) {
        boolean flag = false;
        try {
            //按照id删除
            manager.getDaoSession().delete(model);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 删除所有记录
     */
    public void deleteAllMusicModel(Class model) {
        // Deletes every row of whatever entity class is passed, not only Music, for all users.
        manager.getDaoSession().deleteAll(model);
    }

    /**
     * 查询所有记录
     */
    public List<Music> listAllMusic() {
        // Returns the rows of all users, in no stated order.
        return manager.getDaoSession().loadAll(Music.class);
    }


    /**
     * Logged out, the match is on id and content id alone across all users; logged in, it is
     * narrowed to the current user. unique() returns null for no match and throws when several
     * rows match.
     */
    public Music queryData(long id, int contentid) {
        QueryBuilder<Music> qb = manager.getDaoSession().queryBuilder(Music.class);
        if (!LoginManager.getInstance().isLoginValid()) {
            return qb.where(
                    MusicDao.Properties.Id.eq(id)
                    , MusicDao.Properties.Contentid.eq(contentid)
            ).unique();
        } else {
            return qb.where(
                    MusicDao.Properties.Id.eq(id)
                    , MusicDao.Properties.Contentid.eq(contentid)
                    , MusicDao.Properties.MyUserId.eq(LoginManager.getInstance().getUser().id)
            ).unique();
        }

    }

    /**
     * Returns false when logged out or on any exception; list() is used, so duplicate rows count
     * as present instead of throwing.
     */
    public boolean hasData(long id, int contentid) {
        try {
            if (!LoginManager.getInstance().isLoginValid()) {
                return false;
            }
            QueryBuilder<Music> qb = manager.getDaoSession().queryBuilder(Music.class);

            List<Music> list = qb
                    .where(MusicDao.Properties.Id.eq(id), MusicDao.Properties.Contentid.eq(contentid), MusicDao.Properties.MyUserId.eq(LoginManager.getInstance().getUser().id))
                    .list();
            return list != null && list.size() > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }


    }


    /**
     * Returns every row stored under the given user id, unordered.
     */
    public List<Music> queryListData(String userId) {
        QueryBuilder<Music> qb = manager.getDaoSession().queryBuilder(Music.class);
        List<Music> list = qb
                .where(MusicDao.Properties.MyUserId.eq(userId))
                .list();
        return list;
    }


    /**
     * 按专辑取最近播放的记录（指定用户，排除类型8），按时间倒序
     */
    public List<Music> queryListData1(String userId) {
        List<Music> list = new ArrayList<>();

        try {
            String conic = MusicDao.Properties.Contentid.toString();
            String ti = MusicDao.Properties.Time.toString();
            // The subquery takes this user's newest time for each album. The outer query keeps
            // this user's rows whose time is one of those values and whose type is not 8, newest
            // first. Example: album A at times 100 and 200 and album B at 150 with type 8 give
            // times {200, 150}, and only the album A row at 200 is returned.
            String sql = " SELECT * FROM MUSIC WHERE time  IN (SELECT MAX(time) FROM MUSIC WHERE MY_USER_ID = ? GROUP BY ALBUM_NAME ) AND MY_USER_ID = ? AND TYPE != 8  ORDER BY time DESC";
            // The user id is bound twice, once for each placeholder.
            Cursor cursor = manager.getDaoSession().getDatabase().rawQuery(sql, new String[]{String.valueOf(userId), String.valueOf(userId)});
            try {
                addMusic(list, cursor);
            } finally {
                // Closed in finally so the cursor is released even if reading a row throws.
                cursor.close();
            }
        } catch (SQLException e) {
            // 查询失败时返回空列表
        }
        return list;

    }

    /**
     * Copies each cursor row into a new Music appended to list; column positions are looked up
     * once by greenDAO column name before the loop. The local key and the user id are not copied,
     * so the returned objects carry neither.
     */
    private void addMusic(List<Music> list, Cursor cursor) {
        int idIndex = cursor.getColumnIndex(MusicDao.Properties.Id.columnName);
        int imageIndex = cursor.getColumnIndex(MusicDao.Properties.Image.columnName);
        int albumNameIndex = cursor.getColumnIndex(MusicDao.Properties.AlbumName.columnName);
        int typeIndex = cursor.getColumnIndex(MusicDao.Properties.Type.columnName);
        int titleIndex = cursor.getColumnIndex(MusicDao.Properties.Title.columnName);
        int timeIndex = cursor.getColumnIndex(MusicDao.Properties.Time.columnName);
        int viewsIndex = cursor.getColumnIndex(MusicDao.Properties.Views.columnName);
        int playtimeIndex = cursor.getColumnIndex(MusicDao.Properties.Playtime.columnName);
        int commentsIndex = cursor.getColumnIndex(MusicDao.Properties.Comments.columnName);
        int is_vipIndex = cursor.getColumnIndex(MusicDao.Properties.Is_vip.columnName);
        int contentidIndex = cursor.getColumnIndex(MusicDao.Properties.Contentid.columnName);

        int persentIndex = cursor.getColumnIndex(MusicDao.Properties.Persent.columnName);
        int sortIndex = cursor.getColumnIndex(MusicDao.Properties.Sort.columnName);
        int urlIndex = cursor.getColumnIndex(MusicDao.Properties.Url.columnName);
        int downStatusIndex = cursor.getColumnIndex(MusicDao.Properties.DownStatus.columnName);
        // The cursor starts before its first row, so an empty result leaves list unchanged.
        while (cursor.moveToNext()) {
            Music music = new Music();
            music.setId(cursor.getInt(idIndex));
            music.setContentid(cursor.getInt(contentidIndex));
            music.setImage(cursor.getString(imageIndex));
            music.setAlbumName(cursor.getString(albumNameIndex));
            music.setType(cursor.getInt(typeIndex));
            music.setTitle(cursor.getString(titleIndex));
            music.setTime(cursor.getLong(timeIndex));
            music.setViews(cursor.getString(viewsIndex));
            music.setPlaytime(cursor.getString(playtimeIndex));
            music.setComments(cursor.getString(commentsIndex));
            music.setIs_vip(cursor.getInt(is_vipIndex));
            music.setPersent(cursor.getString(persentIndex));
            music.setSort(cursor.getInt(sortIndex));
            music.setUrl(cursor.getString(urlIndex));
            music.setDownStatus(cursor.getInt(downStatusIndex));
            list.add(music);
        }
    }

    public List<Music> queryListData(int contentid) {
        QueryBuilder<Music> qb = manager.getDaoSession().queryBuilder(Music.class);
        // Filters on the logged-in user's id and sorts newest first.
        List<Music> list = qb
                .where(MusicDao.Properties.Contentid.eq(contentid), MusicDao.Properties.MyUserId.eq(LoginManager.getInstance().getUser().id))
                .orderDesc(MusicDao.Properties.Time)
                .list();

        return list;
    }

    /**
     * 清空浏览历史
     */
    public void deleteHistoryByUserId(String userId) {
        // Runs one DELETE for the user's rows; entities already cached in the session are not
        // detached and stay in memory.
        manager.getDaoSession().getMusicDao().queryBuilder()
                .where(MusicDao.Properties.MyUserId.eq(userId)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }


    /**
     * 查询当前用户指定内容最近播放的记录，未登录或无记录时返回null
     */
    public Music querySingleData(String id) {
        if (!LoginManager.getInstance().isLoginValid()) {
            return null;
        }
        List<Music> list = new ArrayList<>();
        try {
            String userId = LoginManager.getInstance().getUser().id;
            String conic = MusicDao.Properties.Contentid.toString();
            String ti = MusicDao.Properties.Time.toString();
            // Uses the same latest-per-album subquery as queryListData1, narrowed to one content
            // id. There is no ORDER BY, so if several rows qualify, the first row the database
            // returns is used.
            String sql = " SELECT * FROM MUSIC WHERE time  IN (SELECT MAX(time) FROM MUSIC WHERE MY_USER_ID = ? GROUP BY ALBUM_NAME ) AND MY_USER_ID = ? AND CONTENTID = ?";
            Cursor cursor = manager.getDaoSession().getDatabase().rawQuery(sql,
                    new String[]{userId, userId, String.valueOf(id)});
            try {
                addMusic(list, cursor);
            } finally {
                cursor.close();
            }
        } catch (SQLException e) {
            // 查询失败时按无记录处理
        }
        if (list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }

    }


}
