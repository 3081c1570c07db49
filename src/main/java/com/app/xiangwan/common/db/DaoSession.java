/*
 * Builds the schema's single DAO, for download tasks, and registers it under its entity class so
 * that session-level calls can find it.
 */
package com.app.xiangwan.common.db;

import com.app.xiangwan.download.DownloadTaskInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DownloadTaskInfoDao downloadTaskInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The config is cloned so the identity scope set here stays with this session and the
        // master's shared config is left untouched.
        DaoConfig config = daoConfigMap.get(DownloadTaskInfoDao.class).clone();
        config.initIdentityScope(type);
        downloadTaskInfoDao = new DownloadTaskInfoDao(config, this);
        registerDao(DownloadTaskInfo.class, downloadTaskInfoDao);
    }

    public DownloadTaskInfoDao getDownloadTaskInfoDao() {
        return downloadTaskInfoDao;
    }
}
