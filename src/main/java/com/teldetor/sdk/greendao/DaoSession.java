/*
 * Holds one session's two DAOs. It clones each DaoConfig from the master's map so that the
 * identity cache chosen by type belongs to this session alone, then builds one DAO per entity and
 * registers it by entity class. Only the download task DAO is exposed through a getter.
 */
package com.teldetor.sdk.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig downloadTaskBeanDaoConfig;
    private final DaoConfig userDaoConfig;

    private final DownloadTaskBeanDao downloadTaskBeanDao;
    private final UserDao userDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone leaves the master's shared config untouched, and initIdentityScope then gives
        // this copy its own cache of the requested type.
        downloadTaskBeanDaoConfig = daoConfigMap.get(DownloadTaskBeanDao.class).clone();
        downloadTaskBeanDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        downloadTaskBeanDao = new DownloadTaskBeanDao(downloadTaskBeanDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);

        // Registering by entity class lets the base session's generic methods find the right DAO
        // for an entity object.
        registerDao(DownloadTaskBean.class, downloadTaskBeanDao);
        registerDao(User.class, userDao);
    }

    public DownloadTaskBeanDao getDownloadTaskBeanDao() {
        return downloadTaskBeanDao;
    }

}
