/*
 * Wraps reads and deletes of download task rows in one lazily created instance. Each call fetches
 * the DAO from DaoManager, so initDB must already have run.
 */
package com.app.xiangwan.common.db;

import com.app.xiangwan.download.DownloadTaskInfo;

import java.util.List;

/**
 * 下载任务表的查询和删除；写入由 DownloadManager 直接经 DAO 完成。
 */
public class DownloadDbHelper {

    private static DownloadDbHelper instance;

    private DownloadDbHelper() {
    }

    public static DownloadDbHelper getInstance() {
        if (instance == null) {
            synchronized (DownloadDbHelper.class) {
                if (instance == null) {
                    instance = new DownloadDbHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 没有该任务时返回 null
     */
    public DownloadTaskInfo findById(String taskInfoId) {
        return DaoManager.getInstance().getDownloadDao().load(taskInfoId);
    }

    public List<DownloadTaskInfo> loadAll() {
        // Returns every row, with no ordering requested.
        return DaoManager.getInstance().getDownloadDao().loadAll();
    }

    public void delete(DownloadTaskInfo taskInfo) {
        // Only the task id is used; deleting an id that has no row changes nothing.
        DaoManager.getInstance().getDownloadDao().deleteByKey(taskInfo.getTaskInfoId());
    }
}
