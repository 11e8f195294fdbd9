/*
 * Builds a greenDAO session for six entity types from a map of base configs keyed by DAO class.
 * Each config is cloned, given an identity scope of the requested type, used to construct its DAO
 * together with this session, and then registered under its entity class. clear() later works on
 * those same cloned configs. The getters hand out the DAOs built here.
 */
package com.calratra.greendao.gen;

import com.calratra.radiopeanut.mvp.modle.info.BackMusic;
import com.calratra.radiopeanut.mvp.modle.info.HistoryContent;
import com.calratra.radiopeanut.mvp.modle.info.Music;
import com.calratra.radiopeanut.mvp.modle.info.NetLiveInfo;
import com.calratra.radiopeanut.mvp.modle.info.detail.Video;
import com.calratra.radiopeanut.mvp.modle.interaction.RadioInfo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds one DAO per entity type, each with its own cloned config and identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Cloned configs are kept as fields so that clear() can reach each DAO's identity scope after
     * construction.
     */
    private final DaoConfig backMusicDaoConfig;
    private final DaoConfig historyContentDaoConfig;
    private final DaoConfig musicDaoConfig;
    private final DaoConfig netLiveInfoDaoConfig;
    private final DaoConfig videoDaoConfig;
    private final DaoConfig radioInfoDaoConfig;

    private final BackMusicDao backMusicDao;
    private final HistoryContentDao historyContentDao;
    private final MusicDao musicDao;
    private final NetLiveInfoDao netLiveInfoDao;
    private final VideoDao videoDao;
    private final RadioInfoDao radioInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope out of the shared config in the map. If the
        // map has no entry for a DAO class, get returns null and clone() throws a
        // NullPointerException.
        backMusicDaoConfig = daoConfigMap.get(BackMusicDao.class).clone();
        // The scope is set up before any DAO is built below, so each DAO starts from a config that
        // already has its scope.
        backMusicDaoConfig.initIdentityScope(type);

        historyContentDaoConfig = daoConfigMap.get(HistoryContentDao.class).clone();
        historyContentDaoConfig.initIdentityScope(type);

        musicDaoConfig = daoConfigMap.get(MusicDao.class).clone();
        musicDaoConfig.initIdentityScope(type);

        netLiveInfoDaoConfig = daoConfigMap.get(NetLiveInfoDao.class).clone();
        netLiveInfoDaoConfig.initIdentityScope(type);

        videoDaoConfig = daoConfigMap.get(VideoDao.class).clone();
        videoDaoConfig.initIdentityScope(type);

        radioInfoDaoConfig = daoConfigMap.get(RadioInfoDao.class).clone();
        radioInfoDaoConfig.initIdentityScope(type);

        // Each DAO gets this session as well, which ties its operations back to this session.
        backMusicDao = new BackMusicDao(backMusicDaoConfig, this);
        historyContentDao = new HistoryContentDao(historyContentDaoConfig, this);
        musicDao = new MusicDao(musicDaoConfig, this);
        netLiveInfoDao = new NetLiveInfoDao(netLiveInfoDaoConfig, this);
        videoDao = new VideoDao(videoDaoConfig, this);
        radioInfoDao = new RadioInfoDao(radioInfoDaoConfig, this);

        // Registering by entity class lets the base session's generic calls, such as
        // insert(entity), find the right DAO from the object's class.
        registerDao(BackMusic.class, backMusicDao);
        registerDao(HistoryContent.class, historyContentDao);
        registerDao(Music.class, musicDao);
        registerDao(NetLiveInfo.class, netLiveInfoDao);
        registerDao(Video.class, videoDao);
        registerDao(RadioInfo.class, radioInfoDao);
    }
    
    /**
     * Empties every DAO's identity cache, so later loads rebuild objects from the database instead
     * of returning cached instances.
     */
    public void clear() {
        backMusicDaoConfig.clearIdentityScope();
        historyContentDaoConfig.clearIdentityScope();
        musicDaoConfig.clearIdentityScope();
        netLiveInfoDaoConfig.clearIdentityScope();
        videoDaoConfig.clearIdentityScope();
        radioInfoDaoConfig.clearIdentityScope();
    }

    /**
     * This getter and the others below return the single instance created in the constructor.
     */
    public BackMusicDao getBackMusicDao() {
        return backMusicDao;
    }

    public HistoryContentDao getHistoryContentDao() {
        return historyContentDao;
    }

    public MusicDao getMusicDao() {
        return musicDao;
    }

    public NetLiveInfoDao getNetLiveInfoDao() {
        return netLiveInfoDao;
    }

    public VideoDao getVideoDao() {
        return videoDao;
    }

    public RadioInfoDao getRadioInfoDao() {
        return radioInfoDao;
    }

}
