/*
 * Lazily creates one shared DaoManager. Its initDB opens the database file and builds a
 * DaoSession, from which getDownloadDao hands out the download task DAO.
 */
package com.app.xiangwan.common.db;

import android.content.Context;

/**
 * 数据库入口，App.onCreate 中调用 initDB 后才能取 DAO。
 */
public class DaoManager {

    private static final String DB_NAME = "xiangwan.db";

    private static DaoManager instance;

    private DaoSession daoSession;

    private DaoManager() {
    }

    public static DaoManager getInstance() {
        if (instance == null) {
            synchronized (DaoManager.class) {
                if (instance == null) {
                    instance = new DaoManager();
                }
            }
        }
        return instance;
    }

    public void initDB(Context context) {
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context, DB_NAME);
        // getWritableDb creates the file and runs OpenHelper.onCreate the first time, so the table
        // exists before any DAO call.
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public DownloadTaskInfoDao getDownloadDao() {
        return daoSession.getDownloadTaskInfoDao();
    }
}
