/*
 * Records HistoryContent entries, one per id, each with a last-touched time, and lists them newest
 * first by user, by type or by a set of types. insertHistoryModel inserts an unseen id with the
 * current time; for an id already stored it only refreshes that row's time through
 * updateHistoryfModel. getOrder and updateOrder read and write the is_follow value of a row found
 * by id, and updateHistory rewrites comments, progress and views of a row found by id and type.
 * Every write follows greenDAO's update with detachAll, so later queries reload rows from the
 * database.
 */
package com.calratra.radiopeanut.manager;

import android.content.Context;

import com.calratra.greendao.gen.HistoryContentDao;
import com.calratra.radiopeanut.mvp.modle.info.HistoryContent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DbCardManager {
    /**
     * Every read and write goes through this singleton's DaoSession.
     */
    private DaoManager manager;

    /**
     * init is called on each construction, before any query uses the session.
     */
    public DbCardManager(Context mContext) {
        manager = DaoManager.getInstance();
        manager.init(mContext);
    }

    /**
     * <b>单例操作</b>
     * <p>
     * 插入一条数据
     */
    public boolean insertHistoryModel(HistoryContent info) {
         // A null entry or an id below 1 is rejected before any database access.
         if (info == null || info.id < 1L) {
            return false;
        }
        // The id is turned into a string for queryData(String). unique() throws if more than one
        // row has this id.
        HistoryContent historyContent = queryData("" + info.id);
        if (historyContent == null) {
            info.time = System.currentTimeMillis();
            manager.getDaoSession().insertOrReplace(info);
            return true;
        } else {
            // For a known id, only the stored row's time is refreshed. The other fields of info
            // are discarded, and false is returned to signal that nothing new was added.
            historyContent.time = System.currentTimeMillis();
            updateHistoryfModel(historyContent);
            return false;
        }
    }

    /**
     * <b>事务操作</b>
     * <p>
     * 插入一组数据
     */

    public boolean insertHistoryModel(final List<HistoryContent> bookshelfModels) {
        boolean flag = false;
        try {
            // All entries are written in one transaction with no id check or time stamping. If one
            // throws, none are committed and false is returned.
            manager.getDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    for (HistoryContent bookshelfModel : bookshelfModels) {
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
    public boolean updateHistoryfModel(HistoryContent info) {
        boolean flag = false;
        try {
            // After the update, detachAll drops cached entities so later reads see the stored
            // values. Any exception becomes false.
            manager.getDaoSession().getHistoryContentDao().update(info);
            manager.getDaoSession().getHistoryContentDao().detachAll();
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 删除一条数据
     */

    public boolean deleteHistoryModel(HistoryContent info) {
        boolean flag = false;
        try {
            // Deletes by key, and any exception becomes a false return.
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
    public void deleteAllHistoryModel(Class clazz) {
        // Removes every row of the given entity class.
        manager.getDaoSession().deleteAll(clazz);
    }

    /**
     * 查询所有数据
     */
    public List<HistoryContent> listAllHistory() {
        return manager.getDaoSession().loadAll(HistoryContent.class);
    }

    /**
     * Rows of one user, most recently touched first.
     */
    public List<HistoryContent> queryHistory(String userId) {
        return
                manager.getDaoSession().queryBuilder(HistoryContent.class)
                        .where(HistoryContentDao.Properties.UserId.eq(userId))
                        .orderDesc(HistoryContentDao.Properties.Time)
                        .list();
    }

    public List<HistoryContent> queryHistoryforType(int type) {
        QueryBuilder<HistoryContent> builder = manager.getDaoSession().queryBuilder(HistoryContent.class);
        // Both branches build the same query, so login state does not change the result: every row
        // of this type, for any user, newest first.
        if (LoginManager.getInstance().isLoginValid()) {
            return builder
                    .where(HistoryContentDao.Properties.Type.eq(type))
                    .orderDesc(HistoryContentDao.Properties.Time).list();
        } else {
            return builder
                    .where(HistoryContentDao.Properties.Type.eq(type))
                    .orderDesc(HistoryContentDao.Properties.Time).list();
        }

    }

    public List<HistoryContent> queryHistoryforTypes(int[] type) {
        // The int array is boxed into a list for the IN condition.
        List<Integer> all = new ArrayList<>();
        for (int i = 0; i < type.length; i++) {
            all.add(type[i]);
        }
        return manager.getDaoSession().queryBuilder(HistoryContent.class)
                .where(HistoryContentDao.Properties.Type.in(all))
                .orderDesc(HistoryContentDao.Properties.Time).list();

    }

    /**
     * Returns the row's is_follow value, or 0 when no row has this id.
     */
    public int getOrder(String id) {
        HistoryContent content = queryData(id);
        if (content == null) {
            return 0;
        } else {
            return content.is_follow;
        }
    }

    /**
     * Does nothing when no row matches. Unlike updateHistoryfModel, an exception from the update
     * is not caught here.
     */
    public void updateOrder(String id, int value) {
        HistoryContent content = queryData(id);
        if (content == null) {
            return;
        } else {
            content.is_follow = value;
            manager.getDaoSession().getHistoryContentDao().update(content);
            manager.getDaoSession().getHistoryContentDao().detachAll();
        }
    }

    /**
     * Matches on both id and type. unique() returns null when none match and throws if several do.
     */
    public HistoryContent queryData(int type, long id) {
        HistoryContent history = manager.getDaoSession().
                queryBuilder(HistoryContent.class)
                .where(HistoryContentDao.Properties.Id.eq(id),
                        HistoryContentDao.Properties.Type.eq(type))
                .unique();
        return history;
    }

    public HistoryContent queryData(String id) {
        HistoryContent history = manager.getDaoSession().
                queryBuilder(HistoryContent.class)
                .where(HistoryContentDao.Properties.Id.eq(id))
                .unique();
        return history;
    }

    /**
     * Matches the id with any of the listed types, under the same uniqueness rule.
     */
    public HistoryContent queryData(ArrayList<Integer> type, long id) {
        HistoryContent history = manager.getDaoSession().
                queryBuilder(HistoryContent.class)
                .where(HistoryContentDao.Properties.Id.eq(id),
                        HistoryContentDao.Properties.Type.in(type))
                .unique();
        return history;
    }

    public void deleteHistoryByUserId(String photoId) {
        // Deletes the history rows whose user id equals photoId.
        manager.getDaoSession().getHistoryContentDao().queryBuilder()
                .where(HistoryContentDao.Properties.UserId.eq(photoId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * 修改查询到的记录的评论数、进度和浏览数
     */
    public void updateHistory(long id,int type,int comments, String persent,String views) {
        // Does nothing when no row matches; otherwise the changed fields are written back.
        HistoryContent content = queryData(type,id);
        if (content == null) {
            return;
        }
        content.comments = comments;
        content.persent = persent;
        content.views = views;
        updateHistoryfModel(content);
    }

    /**
     * Loads all rows with no user filter or ordering, like listAllHistory.
     */
    public List<HistoryContent> queryAllHistory() {
        return manager.getDaoSession().loadAll(HistoryContent.class);
    }
}
