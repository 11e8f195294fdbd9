/*
 * Keeps RadioInfo history rows per user through the shared DaoManager's greenDAO session. When a
 * user is logged in, insertRadioModel stamps that user's id and the current time. It then either
 * updates the row already stored for the same type, id and user or inserts a new one. Most reads
 * are scoped to a user: the logged-in user's id, or the user id "-1" when nobody is logged in. A
 * few methods return or delete whole sets regardless of user.
 */
package com.calratra.radiopeanut.manager;

import android.content.Context;

import com.calratra.greendao.gen.RadioInfoDao;
import com.calratra.radiopeanut.mvp.modle.interaction.RadioInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DbRadioManager {
    /**
     * Shared DaoManager singleton; every method reaches the database through its getDaoSession().
     */
    private DaoManager manager;

    public DbRadioManager(Context context) {
        manager = DaoManager.getInstance();
        manager.init(context);
    }

    /**
     * 插入一条电台记录（需登录），已存在时更新原记录并返回false
     */
    public boolean insertRadioModel(RadioInfo model) {
        // Stays false, and nothing is written, when no user is logged in, so this path never
        // stores rows under "-1".
        boolean flag = false;
        if (LoginManager.getInstance().isLoginValid()) {
            model.setUserId(LoginManager.getInstance().getUser().id);
            model.setTime(System.currentTimeMillis());
            // The lookup uses the user id just stamped on the model, so it finds only this user's
            // row for the type and id; unique() throws if that triple appears twice.
            RadioInfo radioInfo = queryData(model.getType(), model.getId(), model.getUserId());

            if (radioInfo != null) {
                // Carrying over the local key makes update() overwrite that row, and the fresh
                // timestamp moves it to the top of the time-ordered queries.
                model.setLocalId(radioInfo.getLocalId());
                updateHistoryfModel(model);
                // false here means an existing row was updated, not that the write failed.
                return false;
            } else {

                flag = manager.getDaoSession().insertOrReplace(model) == -1 ? false : true;
                return flag;
            }
        }

        return flag;
    }

    /**
     * 在一个事务中批量插入电台记录
     */
    public boolean insertRadioModel(final List<RadioInfo> bookshelfModels) {
        boolean flag = false;
        try {
            // Commits all rows or, on an exception, none. Rows keep whatever user id and time they
            // carry, so this path can store rows under "-1".
            manager.getDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    for (RadioInfo radioInfo : bookshelfModels) {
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
    public boolean updateHistoryfModel(RadioInfo model) {
        boolean flag = false;
        try {
            // update() finds the row by its local key; any failure is printed and returned as
            // false.
            manager.getDaoSession().getRadioInfoDao().update(model);
            // Clears cached RadioInfo entities so later reads come from the database.
            manager.getDaoSession().getRadioInfoDao().detachAll();
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 删除单条记录
     */
    public boolean deleteHistoryModel(RadioInfo model) {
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
        // Removes every row of the passed class, for all users.
        manager.getDaoSession().deleteAll(model);
    }

    /**
     * 查询所有记录
     */
    public List<RadioInfo> listAllHistory() {
        return manager.getDaoSession().loadAll(RadioInfo.class);
    }


    public List<RadioInfo> queryHistory(String userId) {
        QueryBuilder qb = manager.getDaoSession().queryBuilder(RadioInfo.class);
        // Returns only the given user's rows, newest first.
        List list = qb
                .where(RadioInfoDao.Properties.UserId.eq(userId))
                .orderDesc(RadioInfoDao.Properties.Time).list();

        return list;
    }

    public List<RadioInfo> queryHistoryforType(int type) {
        QueryBuilder qb = manager.getDaoSession().queryBuilder(RadioInfo.class);
        if (LoginManager.getInstance().isLoginValid()) {
            List list = qb
                    .where(RadioInfoDao.Properties.Type.eq(type), RadioInfoDao.Properties.UserId.eq(LoginManager.getInstance().getUser().id))
                    .orderDesc(RadioInfoDao.Properties.Time).list();

            return list;
        } else {
            List list = qb
                    .where(RadioInfoDao.Properties.Type.eq(type), RadioInfoDao.Properties.UserId.eq("-1"))
                    .orderDesc(RadioInfoDao.Properties.Time).list();

            return list;
        }


    }


    public List<RadioInfo> queryHistoryforTypes(int types[]) {
        // Boxes each type so in() receives one value per type; for example, {1, 3} becomes IN (1,
        // 3).
        ArrayList<Integer> ts = new ArrayList();
        for (int i = 0; i < types.length; i++) {
            ts.add(types[i]);
        }

        QueryBuilder qb = manager.getDaoSession().queryBuilder(RadioInfo.class);
        if (LoginManager.getInstance().isLoginValid()) {
            List list = qb
                    .where(RadioInfoDao.Properties.Type.in(ts), RadioInfoDao.Properties.UserId.eq(LoginManager.getInstance().getUser().id))
                    .orderDesc(RadioInfoDao.Properties.Time).list();

            return list;
        } else {
            List list = qb
                    .where(RadioInfoDao.Properties.Type.in(ts), RadioInfoDao.Properties.UserId.eq("-1"))
                    .orderDesc(RadioInfoDao.Properties.Time).list();

            return list;
        }

    }

    /**
     * 根据类型、id和用户id查找记录
     */
    public RadioInfo queryData(int type, long id, String userId) {
        QueryBuilder<RadioInfo> qb = manager.getDaoSession().queryBuilder(RadioInfo.class);
        // unique() returns null for no match and throws if several rows share the type, id and
        // user.
        return qb.where(RadioInfoDao.Properties.Id.eq(id), RadioInfoDao.Properties.Type.eq(type), RadioInfoDao.Properties.UserId.eq(userId)).unique();
    }


    /**
     * 根据类型和id查找当前用户的记录，未登录时按用户id "-1" 查找
     */
    public RadioInfo queryData(int type, long id) {
        if (LoginManager.getInstance().isLoginValid()) {
            return queryData(type, id, LoginManager.getInstance().getUser().id);
        } else {
            return queryData(type, id, "-1");

        }
    }

    /**
     * 根据id和一组类型查找记录
     */
    public RadioInfo queryData(ArrayList<Integer> types, long id) {
        // Several types are matched at once, so the same id stored under two of them makes
        // unique() throw.
        QueryBuilder<RadioInfo> qb = manager.getDaoSession().queryBuilder(RadioInfo.class);
        // This lookup is scoped to the current user, or to user id "-1" when nobody is logged in.
        String userId = LoginManager.getInstance().isLoginValid() ? LoginManager.getInstance().getUser().id : "-1";
        return qb.where(RadioInfoDao.Properties.Id.eq(id), RadioInfoDao.Properties.Type.in(types), RadioInfoDao.Properties.UserId.eq(userId)).unique();
    }


    /**
     * 清空浏览历史
     */
    public void deleteHistoryByUserId(String userId) {
        // Runs one DELETE for the user's rows; cached entities stay attached to the session.
        manager.getDaoSession().getRadioInfoDao().queryBuilder()
                .where(RadioInfoDao.Properties.UserId.eq(userId)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }


    public List<RadioInfo> queryAllHistory() {
        // Gives the same result as listAllHistory.
        return manager.getDaoSession().loadAll(RadioInfo.class);
    }

}
