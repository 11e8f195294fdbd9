/*
 * Keeps a history of NetLiveInfo entries through the shared DaoManager's greenDAO session.
 * insertRadioModel keeps one row per id and type. Rows are not tied to a user and no method checks
 * login. Reads return the whole table or slices by time, using day bounds from DateUtil, and the
 * time-filtered ones list the newest first.
 */
package com.calratra.radiopeanut.manager;

import android.content.Context;

import com.calratra.greendao.gen.NetLiveInfoDao;
import com.calratra.radiopeanut.mvp.modle.info.NetLiveInfo;
import com.calratra.radiopeanut.util.DateUtil;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DbNetLiveManager {
    private DaoManager manager;

    public DbNetLiveManager(Context context) {
        manager = DaoManager.getInstance();
        manager.init(context);
    }

    /**
     * 插入一条直播记录，已存在时更新原记录并返回false
     */
    public boolean insertRadioModel(NetLiveInfo model) {
        boolean flag = false;
        // The timestamp is refreshed on every call, so re-inserting an entry moves it to the top
        // of the time-ordered lists.
        model.setTime(System.currentTimeMillis());
        // unique() returns null when absent and throws if the same id and type appear in more than
        // one row.
        NetLiveInfo radioInfo = queryData(model.getId(), model.getType());

        if (radioInfo != null) {
            // Only the local key is carried over, so update() rewrites that row with all of the
            // caller's field values.
            model.setLocalId(radioInfo.getLocalId());
            updateHistoryfModel(model);
            // false here means an existing row was updated, not that the write failed.
            return false;
        } else {

            flag = manager.getDaoSession().insertOrReplace(model) == -1 ? false : true;
            return flag;
        }

    }

    /**
     * 在一个事务中批量插入直播记录
     */
    public boolean insertRadioModel(final List<NetLiveInfo> bookshelfModels) {
        boolean flag = false;
        try {
            // All rows commit together or, on an exception, none do; rows are saved as given,
            // without a fresh timestamp.
            manager.getDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    for (NetLiveInfo radioInfo : bookshelfModels) {
                        manager.getDaoSession().insertOrReplace(radioInfo);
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
    public boolean updateHistoryfModel(NetLiveInfo model) {
        boolean flag = false;
        try {
            manager.getDaoSession().getNetLiveInfoDao().update(model);
            // Clears the DAO's cached entities so later queries reload from the database.
            manager.getDaoSession().getNetLiveInfoDao().detachAll();
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 删除单条记录
     */
    public boolean deleteHistoryModel(NetLiveInfo model) {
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
    public void deleteAllHistoryModel(Class model) {
        // Deletes all rows of the class passed in, which need not be NetLiveInfo.
        manager.getDaoSession().deleteAll(model);
    }

    /**
     * 查询所有记录
     */
    public List<NetLiveInfo> listAllHistory() {
        return manager.getDaoSession().loadAll(NetLiveInfo.class);
    }

    public List<NetLiveInfo> queryHistory() {
        QueryBuilder qb = manager.getDaoSession().queryBuilder(NetLiveInfo.class);

        // Uses raw QueryBuilder and List types; the list holds NetLiveInfo rows, newest first.
        List list = qb.orderDesc(NetLiveInfoDao.Properties.Time).list();
        return list;
    }

    public void deleteHistory() {
        // Empties the whole table in one DELETE without detaching cached entities.
        manager.getDaoSession().getNetLiveInfoDao().queryBuilder().buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }


    /**
     * 根据id和类型查找记录
     */
    public NetLiveInfo queryData(String id, int type) {
        QueryBuilder<NetLiveInfo> qb = manager.getDaoSession().queryBuilder(NetLiveInfo.class);
        return qb.where(NetLiveInfoDao.Properties.Id.eq(id), NetLiveInfoDao.Properties.Type.eq(type)).unique();
    }


    public List<NetLiveInfo> queryAllHistory() {
        // Gives the same result as listAllHistory.
        return manager.getDaoSession().loadAll(NetLiveInfo.class);
    }


    /**
     * 按照时间顺序
     */
    public List<NetLiveInfo> queryToday() {
        QueryBuilder qb = manager.getDaoSession().queryBuilder(NetLiveInfo.class);
        // BETWEEN includes both bounds returned by DateUtil.
        List list = qb.where(NetLiveInfoDao.Properties.Time.between(DateUtil.getDayBeginTime(), DateUtil.getDayEndTime())).orderDesc(NetLiveInfoDao.Properties.Time).list();
        return list;
    }

    /**
     * 按照时间顺序
     */
    public List<NetLiveInfo> queryYesterday() {
        QueryBuilder qb = manager.getDaoSession().queryBuilder(NetLiveInfo.class);
        List list = qb.where(NetLiveInfoDao.Properties.Time.between(DateUtil.getYesDayBeginTime(), DateUtil.getYesDayEndTime())).orderDesc(NetLiveInfoDao.Properties.Time).list();
        return list;
    }

    /**
     * 按照时间顺序
     */
    public List<NetLiveInfo> queryAgoday() {
        QueryBuilder qb = manager.getDaoSession().queryBuilder(NetLiveInfo.class);
        // Only an upper bound is applied, so yesterday's rows below that bound are returned here
        // as well as by queryYesterday.
        List list = qb.where(NetLiveInfoDao.Properties.Time.lt(DateUtil.getYesDayEndTime())).orderDesc(NetLiveInfoDao.Properties.Time).list();
        return list;
    }

}
