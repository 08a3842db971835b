/*
 * Holds one DAO per entity table over a shared database, each DAO with its own copy of the
 * master's DaoConfig. The constructor clones every config and sets its identity scope to the
 * requested type. As a result, object caches belong to this session and are not shared with other
 * sessions from the same DaoMaster. The DAOs are built with this session and registered by entity
 * class, so the session's generic methods can find the DAO for a given object. clear empties all
 * seven caches together.
 */
package com.galbevio.app.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session config copies; each owns the identity scope that clear empties.
     */
    private final DaoConfig collectionVideoDaoConfig;
    private final DaoConfig downLoadVideoDaoConfig;
    private final DaoConfig firstInstallDaoConfig;
    private final DaoConfig historyPlayerDaoConfig;
    private final DaoConfig proxyDaoConfig;
    private final DaoConfig searchHistoricalRecordDaoConfig;
    private final DaoConfig serverAddressDaoConfig;

    /**
     * Created once in the constructor, so every getter call returns the same DAO instance.
     */
    private final CollectionVideoDao collectionVideoDao;
    private final DownLoadVideoDao downLoadVideoDao;
    private final FirstInstallDao firstInstallDao;
    private final HistoryPlayerDao historyPlayerDao;
    private final ProxyDao proxyDao;
    private final SearchHistoricalRecordDao searchHistoricalRecordDao;
    private final ServerAddressDao serverAddressDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning leaves the master's entry untouched; setting the scope on the shared entry would
        // let sessions see each other's cached objects. get returns null for a DAO class DaoMaster
        // did not register, and the clone call then throws.
        collectionVideoDaoConfig = daoConfigMap.get(CollectionVideoDao.class).clone();
        collectionVideoDaoConfig.initIdentityScope(type);

        downLoadVideoDaoConfig = daoConfigMap.get(DownLoadVideoDao.class).clone();
        downLoadVideoDaoConfig.initIdentityScope(type);

        firstInstallDaoConfig = daoConfigMap.get(FirstInstallDao.class).clone();
        firstInstallDaoConfig.initIdentityScope(type);

        historyPlayerDaoConfig = daoConfigMap.get(HistoryPlayerDao.class).clone();
        historyPlayerDaoConfig.initIdentityScope(type);

        proxyDaoConfig = daoConfigMap.get(ProxyDao.class).clone();
        proxyDaoConfig.initIdentityScope(type);

        searchHistoricalRecordDaoConfig = daoConfigMap.get(SearchHistoricalRecordDao.class).clone();
        searchHistoricalRecordDaoConfig.initIdentityScope(type);

        serverAddressDaoConfig = daoConfigMap.get(ServerAddressDao.class).clone();
        serverAddressDaoConfig.initIdentityScope(type);

        // The configs are prepared first because each DAO receives its config when it is
        // constructed.
        collectionVideoDao = new CollectionVideoDao(collectionVideoDaoConfig, this);
        downLoadVideoDao = new DownLoadVideoDao(downLoadVideoDaoConfig, this);
        firstInstallDao = new FirstInstallDao(firstInstallDaoConfig, this);
        historyPlayerDao = new HistoryPlayerDao(historyPlayerDaoConfig, this);
        proxyDao = new ProxyDao(proxyDaoConfig, this);
        searchHistoricalRecordDao = new SearchHistoricalRecordDao(searchHistoricalRecordDaoConfig, this);
        serverAddressDao = new ServerAddressDao(serverAddressDaoConfig, this);

        // Keys are entity classes, e.g. CollectionVideo maps to collectionVideoDao, so a
        // CollectionVideo passed to the session's generic methods is handled by that DAO.
        registerDao(CollectionVideo.class, collectionVideoDao);
        registerDao(DownLoadVideo.class, downLoadVideoDao);
        registerDao(FirstInstall.class, firstInstallDao);
        registerDao(HistoryPlayer.class, historyPlayerDao);
        registerDao(Proxy.class, proxyDao);
        registerDao(SearchHistoricalRecord.class, searchHistoricalRecordDao);
        registerDao(ServerAddress.class, serverAddressDao);
    }
    
    public void clear() {
        // Drops every cached entity, so later loads build objects from fresh rows; objects callers
        // already hold are not changed.
        collectionVideoDaoConfig.clearIdentityScope();
        downLoadVideoDaoConfig.clearIdentityScope();
        firstInstallDaoConfig.clearIdentityScope();
        historyPlayerDaoConfig.clearIdentityScope();
        proxyDaoConfig.clearIdentityScope();
        searchHistoricalRecordDaoConfig.clearIdentityScope();
        serverAddressDaoConfig.clearIdentityScope();
    }

    public CollectionVideoDao getCollectionVideoDao() {
        return collectionVideoDao;
    }

    public DownLoadVideoDao getDownLoadVideoDao() {
        return downLoadVideoDao;
    }

    public FirstInstallDao getFirstInstallDao() {
        return firstInstallDao;
    }

    public HistoryPlayerDao getHistoryPlayerDao() {
        return historyPlayerDao;
    }

    public ProxyDao getProxyDao() {
        return proxyDao;
    }

    public SearchHistoricalRecordDao getSearchHistoricalRecordDao() {
        return searchHistoricalRecordDao;
    }

    public ServerAddressDao getServerAddressDao() {
        return serverAddressDao;
    }

}
