/*
 * Stores and reads video play history rows through greenDAO, with most reads and writes scoped to
 * the user that LoginManager reports as logged in. Each instance initialises the shared DaoManager
 * in its constructor, and every method then goes through its DaoSession. A single insert stamps
 * the user and the time, and becomes an update when that user already has a row with the same id
 * and contentid. Two raw SQL queries pick the newest row per album name, and addMusic maps their
 * cursors back into Video objects.
 */
package com.calratra.radiopeanut.manager;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.calratra.greendao.gen.VideoDao;
import com.calratra.radiopeanut.mvp.modle.info.detail.Video;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;

public class DbVideoManager {
    private DaoManager manager;

    /**
     * Calls init with the given context on the shared DaoManager singleton, so every
     * DbVideoManager uses the session that DaoManager holds.
     */
    public DbVideoManager(Context mContext) {
        this.manager = DaoManager.getInstance();
        this.manager.init(mContext);
    }

    /**
     * Returns true only for a fresh insert. When no user is logged in nothing is written and false
     * is returned. When a matching row exists it is updated, and false is returned as well.
     */
    public boolean insertVideoModel(final Video videoModel) {
        boolean flag = false;
        if (LoginManager.getInstance().isLoginValid()) {
            // Owner and time are stamped before the lookup so that an update also carries the new
            // timestamp, which the newest-per-album queries order by.
            videoModel.userID = LoginManager.getInstance().getUser().id;
            videoModel.time = System.currentTimeMillis();
            Video model = queryData(videoModel.id, videoModel.contentid);
            if (model != null) {
                // Reuses the stored local key so that update targets the existing row, and keeps
                // the stored persent value instead of the incoming one.
                videoModel.setLocalId(model.getLocalId());
                videoModel.setPersent(model.getPersent());
                updateVideoModel(videoModel);
                return false;
            }
            long insertFlag = manager.getDaoSession().insertOrReplace(videoModel);
            // insertOrReplace returns the new row id, and -1 is counted as failure.
            flag = insertFlag != -1;
        }
        return flag;
    }

    /**
     * Writes the list as given, without setting userID or time. Returns false if any insert
     * throws, because runInTx then rolls back the whole batch and rethrows.
     */
    public boolean insertVideoModel(final List<Video> bookshelfModels) {
        boolean flag = false;
        try {
            manager.getDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    for (Video videoModel : bookshelfModels) {
                        manager.getDaoSession().insertOrReplace(videoModel);
                    }
                }
            });
            //全部放在一个事务中一次性完成
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Updates by primary key, then detaches all cached Video entities so that later loads read
     * rows from the database instead of the identity scope. Returns false if update throws.
     */
    public boolean updateVideoModel(Video videoModel) {
        boolean b = false;
        try {
            manager.getDaoSession().getVideoDao().update(videoModel);
            manager.getDaoSession().getVideoDao().detachAll();
            b = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

    public boolean deleteVideoModel(Video videoModel) {
        boolean flag = false;
        try {
            //删除
            manager.getDaoSession().delete(videoModel);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Clears every row of whatever entity class is passed, not only Video, and for all users.
     */
    public void deleteAllVideoModel(final Class clazz) {
        manager.getDaoSession().deleteAll(clazz);
    }


    public List<Video> listAllMusic() {
        return manager.getDaoSession().loadAll(Video.class);
    }

    /**
     * When a user is logged in, the match also requires that user's id, so rows of other users
     * with the same ids are ignored. When no one is logged in, a row of any user matches. unique
     * returns null when nothing matches.
     */
    public Video queryData(long videoId, int contentId) {
        QueryBuilder qb = manager.getDaoSession().queryBuilder(Video.class);
        if (LoginManager.getInstance().isLoginValid()) {
            return (Video) qb.where(VideoDao.Properties.Id.eq(videoId), VideoDao.Properties.Contentid.eq(contentId), VideoDao.Properties.UserID.eq(LoginManager.getInstance().getUser().id)).unique();
        } else {
            return (Video) qb.where(VideoDao.Properties.Id.eq(videoId), VideoDao.Properties.Contentid.eq(contentId)).unique();
        }
    }

    /**
     * Filters by contentId only, across all users, with the newest time first.
     */
    public List<Video> queryListData(String  key , int contentId) {
        QueryBuilder qb = manager.getDaoSession().queryBuilder(Video.class);
        List<Video> videoList = qb.where(VideoDao.Properties.Contentid.eq(contentId)
                ).orderDesc(VideoDao.Properties.Time)
                .list();
        return videoList;
    }

    /**
     * Returns every row stored for the given user id, with no explicit ordering.
     */
    public List<Video> queryListData1(String userId) {
        QueryBuilder qb = manager.getDaoSession().queryBuilder(Video.class);
        List<Video> videoList = qb.where(VideoDao.Properties.UserID.eq(userId))
                .list();
        return videoList;
    }

    /**
     * Returns the latest row per album name for one user, newest first. The MAX(time) subquery
     * spans that user's rows only. An SQL error yields an empty list.
     */
    public List<Video> queryListData(String userId) {
        List<Video> videoList = new ArrayList<>();
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(" SELECT * FROM VIDEO WHERE ");
            // Example: user rows of album A at times 10 and 20 and of album B at 15 give a
            // subquery of {20, 15}, so the rows at 20 and 15 come back in that order. Rows match
            // on the time value alone, so any of the user's rows that shares one of those times is
            // returned too.
            sb.append("time  IN (SELECT MAX(time) FROM VIDEO WHERE USER_ID = ? GROUP BY ALBUM_NAME ) AND USER_ID = ");
            sb.append("?");
            sb.append(" ORDER BY time DESC");
            // The same user id is bound twice, once for the subquery and once for the outer
            // filter.
            Cursor cursor = manager.getDaoSession().getDatabase().rawQuery(sb.toString(), new String[]{String.valueOf(userId), String.valueOf(userId)});
            try {
                addMusic(videoList, cursor);
            } finally {
                // Closing in finally releases the cursor even if mapping a row throws.
                cursor.close();
            }
        } catch (SQLException e) {

        }

        return videoList;
    }

    /**
     * Looks up each column index once from greenDAO's column names, then builds one Video per
     * cursor row. Only the fields listed here are copied, so userID and the local key stay unset
     * on the returned objects.
     */
    private void addMusic(List<Video> list, Cursor cursor) {
        int idColum = cursor.getColumnIndex(VideoDao.Properties.Id.columnName);
        int videoImageColum = cursor.getColumnIndex(VideoDao.Properties.Video_image.columnName);
        int AlbumNameColum = cursor.getColumnIndex(VideoDao.Properties.AlbumName.columnName);
        int titleColum = cursor.getColumnIndex(VideoDao.Properties.Title.columnName);
        int timeColum = cursor.getColumnIndex(VideoDao.Properties.Time.columnName);
        int viewsColum = cursor.getColumnIndex(VideoDao.Properties.Views.columnName);
        int playtimeColum = cursor.getColumnIndex(VideoDao.Properties.Playtime.columnName);
        int commentsColum = cursor.getColumnIndex(VideoDao.Properties.Comments.columnName);
        int is_vipColum = cursor.getColumnIndex(VideoDao.Properties.Is_vip.columnName);
        int contentidColum = cursor.getColumnIndex(VideoDao.Properties.Contentid.columnName);
        int persentColum = cursor.getColumnIndex(VideoDao.Properties.Persent.columnName);
        int sortColum = cursor.getColumnIndex(VideoDao.Properties.Sort.columnName);
        int vidColum = cursor.getColumnIndex(VideoDao.Properties.Vid.columnName);
        int video_statusColum = cursor.getColumnIndex(VideoDao.Properties.Video_status.columnName);
        int editorColum = cursor.getColumnIndex(VideoDao.Properties.Editor.columnName);
        while (cursor.moveToNext()) {
            Video model = new Video();
            model.setId(cursor.getInt(idColum));
            model.setContentid(cursor.getInt(contentidColum));
            model.setVideo_image(cursor.getString(videoImageColum));
            model.setAlbumName(cursor.getString(AlbumNameColum));
            model.setTitle(cursor.getString(titleColum));
            model.setTime(cursor.getLong(timeColum));
            model.setViews(cursor.getString(viewsColum));
            model.setPlaytime(cursor.getString(playtimeColum));
            model.setComments(cursor.getString(commentsColum));
            model.setIs_vip(cursor.getInt(is_vipColum));
            model.setPersent(cursor.getString(persentColum));
            model.setSort(cursor.getInt(sortColum));
            model.setVid(cursor.getString(vidColum));
            model.setVideo_status(cursor.getString(video_statusColum));
            model.setEditor(cursor.getString(editorColum));
            list.add(model);
        }
    }

    /**
     * Deletes the history rows of this userId only.
     */
    public void deleteHistoryByUserId(String userId){
        DeleteQuery<Video> query = manager.getDaoSession().getVideoDao()
                .queryBuilder()
                .where(VideoDao.Properties.UserID.eq(userId))
                .buildDelete();
        // Deletes straight in the database. Video objects already cached in the DAO's identity
        // scope stay attached.
        query.executeDeleteWithoutDetachingEntities();
    }

    public Video querySingleData(String id) {
        // Returns null without running any query when no user is logged in.
        if (!LoginManager.getInstance().isLoginValid()) {
            return null;
        }

        List<Video> videoList = new ArrayList<>();
        try {
            String userId = LoginManager.getInstance().getUser().id;
            StringBuilder sb = new StringBuilder();
            sb.append(" SELECT * FROM VIDEO WHERE ");
            sb.append("time  IN (SELECT MAX(time) FROM VIDEO WHERE USER_ID = ? GROUP BY ALBUM_NAME ) AND USER_ID = ");
            sb.append("?");

            // Narrows the current user's newest-per-album rows to one contentid; the id argument
            // is bound to that column.
            sb.append(" AND CONTENTID = ");
            sb.append("?");

            Cursor cursor = manager.getDaoSession().getDatabase().rawQuery(sb.toString(),
                    new String[]{userId, userId, String.valueOf(id)});
            try {
                addMusic(videoList, cursor);
            } finally {
                cursor.close();
            }
        } catch (SQLException e) {

        }
        // Returns the first row if several match, and null if none match or the query failed.
        if (videoList.size() > 0) {
            return videoList.get(0);
        } else {
            return null;
        }
    }
}
