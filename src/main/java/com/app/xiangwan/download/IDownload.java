/*
 * Declares the operations a download backend offers on DownloadTaskInfo items: initialization,
 * delete, start, resume, pause, install and app launch. Delete, start, resume and install each
 * come in a form with an Activity and one without; install returns an int result.
 */
package com.app.xiangwan.download;

import android.app.Activity;
import android.content.Context;

import java.util.List;

public interface IDownload {
    void init(Context context);

    void delete(Activity context, DownloadTaskInfo taskInfo);

    void delete(DownloadTaskInfo taskInfo);

    void deleteAll(Activity context,List<DownloadTaskInfo> taskInfo);

    void startDownload(List<DownloadTaskInfo> taskInfo);
    void startDownload(Activity context, DownloadTaskInfo taskInfo);
    void startDownload(DownloadTaskInfo taskInfo);

    void resume(Activity context, DownloadTaskInfo taskInfo);
    void resume(DownloadTaskInfo taskInfo);

    void pause(DownloadTaskInfo taskInfo);
    int install(Activity context, DownloadTaskInfo taskInfo);
    int install(DownloadTaskInfo taskInfo);


    void launchApp(DownloadTaskInfo taskInfo);
}
